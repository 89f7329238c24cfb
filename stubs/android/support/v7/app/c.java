// Stand-in for the support library's AppCompatActivity (android.support.v7.app.c), the base of every activity.
package android.support.v7.app;

import android.app.Activity;

public class c extends Activity {
}
