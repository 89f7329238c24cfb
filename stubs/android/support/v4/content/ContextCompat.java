// Stand-in for the support library's ContextCompat.
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {

    /** The grant state of the permission for this app. */
    public static int checkSelfPermission(Context context, String permission) {
        // Needs API 23, unlike the library.
        return context.checkSelfPermission(permission);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
