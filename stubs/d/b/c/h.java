/*
 * Stand-in for the support library's alert dialog and its builder, under the names that the
 * app's code calls. The support library is not served here, so it hands on to
 * android.app.AlertDialog.
 */
package d.b.c;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

public class h extends AlertDialog {

    protected h(Context context) {
        super(context);
    }

    /**
     * The builder: its parameters are in field a, which callers may also set directly.
     */
    public static class a {
        public final AlertController.b a = new AlertController.b();
        private final Context context;

        public a(Context context) {
            this.context = context;
        }

        /** Sets the title. */
        public void e(int titleId) {
            a.d = context.getText(titleId);
        }

        /** Sets the message. */
        public void b(int messageId) {
            a.f = context.getText(messageId);
        }

        /** Sets the positive button. */
        public void d(int textId, DialogInterface.OnClickListener listener) {
            a.g = context.getText(textId);
            a.h = listener;
        }

        /** Sets the negative button. */
        public void c(int textId, DialogInterface.OnClickListener listener) {
            a.i = context.getText(textId);
            a.j = listener;
        }

        /** Creates the dialog from the parameters. */
        public h a() {
            h dialog = new h(context);
            dialog.setTitle(a.d);
            dialog.setMessage(a.f);
            if (a.g != null) dialog.setButton(BUTTON_POSITIVE, a.g, a.h);
            if (a.i != null) dialog.setButton(BUTTON_NEGATIVE, a.i, a.j);
            return dialog;
        }

        /** Creates the dialog and shows it. */
        public h f() {
            h dialog = a();
            dialog.show();
            return dialog;
        }
    }
}
