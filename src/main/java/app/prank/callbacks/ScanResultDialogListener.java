/*
 * Dialog click handler for ScanResultActivity whose constructor and onClick both have empty
 * bodies, so a click performs no action of its own.
 */
package app.prank.callbacks;

import android.content.DialogInterface;

import com.pritevio.wifihackerprank.activity.ScanResultActivity;

public class ScanResultDialogListener implements DialogInterface.OnClickListener {
    public ScanResultDialogListener(ScanResultActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
