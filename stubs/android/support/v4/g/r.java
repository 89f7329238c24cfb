// Stand-in for the support library's ViewCompat (android.support.v4.g.r).
package android.support.v4.g;

import android.view.View;

public class r {

    /** Whether the view has been laid out since it was last attached. */
    public static boolean w(View view) {
        return view.isLaidOut();
    }
}
