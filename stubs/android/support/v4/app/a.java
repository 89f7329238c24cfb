// Stand-in for the support library's ActivityCompat (android.support.v4.app.a).
package android.support.v4.app;

import android.app.Activity;

public class a {

    /** Asks the activity's user for the permissions; the answer comes to onRequestPermissionsResult. */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
