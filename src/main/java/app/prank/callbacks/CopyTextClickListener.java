/*
 * Dialog click handler that puts its stored text on the clipboard as plain text, shows a short
 * confirmation toast, and then hands control to HackingActivity.showInterstitial.
 */
package app.prank.callbacks;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.widget.Toast;

import com.pritevio.wifihackerprank.R;
import com.pritevio.wifihackerprank.activity.HackingActivity;

/**
 * This listener is invoked when the user clicks on the copy button of a dialog.
 * It copies the text to the clipboard.
 */
public class CopyTextClickListener implements DialogInterface.OnClickListener {
    private final HackingActivity activity;
    private final String text;
    private final ClipboardManager clipboardManager;

    public CopyTextClickListener(HackingActivity activity, String text, ClipboardManager clipboardManager) {
        this.activity = activity;
        this.text = text;
        this.clipboardManager = clipboardManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // "simple text" is only the clip's description label; the copied content is the text
        // field.
        ClipData clipData = ClipData.newPlainText("simple text", text);
        // A null clipboard manager skips both the copy and the toast, but the showInterstitial
        // call below still runs, so the flow goes on either way.
        if (clipboardManager != null){
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(activity, R.string.copied_to_clipboard_text, Toast.LENGTH_SHORT).show();
        }
        HackingActivity.showInterstitial(activity);
    }
}
