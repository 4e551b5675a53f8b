/*
 * Stand-in for the support library's ActivityCompat: the two calls that the app makes, handed on
 * to the Android framework (the app's minimum SDK is 23).
 */
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * Always calls the activity directly, unlike ActivityCompat, which first offers the request to
     * any delegate set with setPermissionCompatDelegate.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
