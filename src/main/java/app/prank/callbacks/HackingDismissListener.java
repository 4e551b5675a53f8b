/*
 * Dialog button handler that passes its activity to HackingActivity.showInterstitial, whichever
 * dialog or button triggered it.
 */
package app.prank.callbacks;

import android.content.DialogInterface;

import com.pritevio.wifihackerprank.activity.HackingActivity;

/**
 * This listener calls {@link HackingActivity#showInterstitial(HackingActivity)} when the dialog
 * button is clicked.
 */
public class HackingDismissListener implements DialogInterface.OnClickListener {

    private final HackingActivity activity;

    public HackingDismissListener(HackingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HackingActivity.showInterstitial(activity);
    }
}
