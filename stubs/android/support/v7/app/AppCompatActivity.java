// Stand-in for the support library's AppCompatActivity, the base of every activity.
package android.support.v7.app;

import android.app.Activity;

/**
 * Needs no AppCompat theme; the support class throws without one.
 */
public class AppCompatActivity extends Activity {
}
