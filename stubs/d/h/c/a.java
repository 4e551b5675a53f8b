/*
 * Stand-in for the support library's permission check, under the name that the app's code calls.
 * It hands on to the Android framework.
 */
package d.h.c;

import android.content.Context;

public class a {

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this app. */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
