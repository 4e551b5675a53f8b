/*
 * Runnable that calls onBackPressed on the HackingActivity it was built with, so a back-press can
 * be posted or scheduled as a task.
 */
package app.prank.callbacks;

import com.pritevio.wifihackerprank.activity.HackingActivity;

public class BackPressRunnable implements Runnable {
    private final HackingActivity activity;

    public BackPressRunnable(HackingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onBackPressed();
    }
}
