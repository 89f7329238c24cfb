// Stand-in for the support library's ArrayMap (android.support.v4.f.a), handed on to java.util's HashMap.
package android.support.v4.f;

import java.util.HashMap;

public class a<K, V> extends HashMap<K, V> {
}
