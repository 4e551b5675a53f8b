/*
 * Drives the scripted terminal animation in HackingActivity. As the countdown runs, each tick
 * whose whole seconds left match a scripted value appends lines to commandsView, built from string
 * resources and the activity's ssidName. When the timer ends it prints the final message and hides
 * the progress bar. It then either shows the activity's loaded interstitial ad or opens the
 * password dialog directly. It shares adShown and interstitialAd with HackingAdListener, so
 * dismissing the ad shown here also leads to the password dialog.
 */
package app.prank.callbacks;

import android.os.CountDownTimer;
import android.view.View;

import com.pritevio.wifihackerprank.R;
import com.pritevio.wifihackerprank.activity.HackingActivity;

/**
 * The caller's millisInFuture and countDownInterval set the pacing. A countdown shorter than 10
 * seconds never reaches the first scripted step.
 */
public class HackingCountdownTimer extends CountDownTimer {
    private final HackingActivity activity;

    public HackingCountdownTimer(HackingActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates to whole seconds: 9,800 ms left becomes 9. With a one-second
        // interval each step prints about once. With a shorter interval, several ticks can fall in
        // the same second and append the same lines again.
        millisUntilFinished /= 1000;
        // Only the values 10 down to 5 and 3 have steps. Ticks at 4, 2, 1, 0 or above 10 seconds
        // append nothing.
        if (millisUntilFinished == 10) {
            // Every append is wrapped in runOnUiThread because it changes a view.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.commandsView.append("\n");
                    activity.commandsView.append(activity.getString(R.string.starting_bash_shell_text));
                }
            });
        } else if (millisUntilFinished == 9) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.commandsView.append("\n");
                    // The network name sits between two resource strings joined by single spaces,
                    // e.g. getting_network_text + " " + ssidName + " " + packets_text.
                    activity.commandsView.append(activity.getString(R.string.getting_network_text) + " " +
                            activity.ssidName + " " + activity.getString(R.string.packets_text));

                    activity.commandsView.append("\n");
                    activity.commandsView.append(activity.getString(R.string.resolving_network_text) + " " +
                            activity.ssidName + " " + activity.getString(R.string.packets_text));
                }
            });
        } else if (millisUntilFinished == 8) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.commandsView.append("\n");
                    activity.commandsView.append(activity.getString(R.string.analysis_of_the_data_text));
                    activity.commandsView.append("\n");
                    activity.commandsView.append(activity.getString(R.string.analyzing_text));
                }
            });
        } else if (millisUntilFinished == 7) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.commandsView.append("\n");
                    activity.commandsView.append(activity.getString(R.string.send_verification_code_text));
                }
            });
        } else if (millisUntilFinished == 6) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.commandsView.append("\n");
                    activity.commandsView.append(activity.getString(R.string.get_wifi_channel_text));
                    activity.commandsView.append("\n");
                    activity.commandsView.append(activity.getString(R.string.send_authorization_code_text));
                }
            });
        } else if (millisUntilFinished == 5) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.commandsView.append("\n");
                    activity.commandsView.append(activity.getString(R.string.autorization_successful_text));
                    activity.commandsView.append("\n");
                    // The connection request line names ssidName directly after its resource text.
                    activity.commandsView.append(activity.getString(R.string.send_connection_request_text) + " " + activity.ssidName);
                    activity.commandsView.append("\n");
                    activity.commandsView.append(activity.getString(R.string.the_text) + " " +
                            activity.ssidName + " " + activity.getString(R.string.connection_successful_text));
                }
            });
        } else if (millisUntilFinished == 3) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.commandsView.append("\n");
                    activity.commandsView.append(activity.getString(R.string.analyzing_text));
                    activity.commandsView.append("\n");
                    activity.commandsView.append(activity.getString(R.string.data_processing_text));
                }
            });
        }
    }

    @Override
    public void onFinish() {
        // onFinish runs once when the countdown reaches zero and ends the scripted output.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.commandsView.append("\n");
                activity.commandsView.append(activity.getString(R.string.congratulation_decipher_text));
                activity.progressBar.invalidate();
                activity.progressBar.setVisibility(View.INVISIBLE);
                // adShown is cleared before any ad is shown, so
                // HackingAdListener.onInterstitialDismissed opens the password dialog rather than
                // leaving the activity.
                activity.adShown = false;
                // The ad is shown only if it exists, has loaded and has not been invalidated.
                // Otherwise the password dialog opens at once, so the flow does not wait on an ad
                // that cannot be shown.
                if (activity.interstitialAd != null && activity.interstitialAd.isAdLoaded() && !activity.interstitialAd.isAdInvalidated()) {
                    activity.interstitialAd.show();
                }else {
                    activity.showPasswordDialog();
                }
            }
        });
    }
}
