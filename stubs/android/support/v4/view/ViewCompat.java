// Stand-in for the support library's ViewCompat.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    /** Whether the view has been laid out since it was last attached. */
    public static boolean isLaidOut(View view) {
        // Needs API 19, unlike the support class, which also covers older releases.
        return view.isLaidOut();
    }
}
