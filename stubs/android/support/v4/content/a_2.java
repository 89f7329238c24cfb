// Stand-in for the support library's ContextCompat (android.support.v4.content.a_2).
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class a_2 {

    /** The grant state of the permission for this app. */
    public static int b(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static Drawable a(Context context, int id) {
        return context.getDrawable(id);
    }
}
