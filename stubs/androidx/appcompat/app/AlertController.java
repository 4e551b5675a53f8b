/*
 * Stand-in for the support library's alert controller: only its parameter holder b, which the
 * builder d.b.c.h.a fills and the app's code sets directly.
 */
package androidx.appcompat.app;

import android.content.DialogInterface;

public class AlertController {

    public static class b {
        /** Title. */
        public CharSequence d;
        /** Message. */
        public CharSequence f;
        /** Positive button text and listener. */
        public CharSequence g;
        public DialogInterface.OnClickListener h;
        /** Negative button text and listener. */
        public CharSequence i;
        public DialogInterface.OnClickListener j;
    }
}
