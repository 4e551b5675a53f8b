/*
 * Receives interstitial ad events for HackingActivity. Most events only write a debug log line,
 * while dismissal releases the activity's ad and decides where the hacking flow goes next, based
 * on the activity's adShown flag.
 */
package app.prank.callbacks;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.pritevio.wifihackerprank.activity.HackingActivity;

/**
 * This listener is invoked when an event occurs for an ad from {@link HackingActivity#interstitialAd}
 */
public class HackingAdListener implements InterstitialAdListener {
    private static final String TAG = "HackingActivity";

    private final HackingActivity activity;

    public HackingAdListener(HackingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d(TAG, "onError: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(TAG, "onAdLoaded: ad loaded");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(TAG, "onAdClicked: ad clicked");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(TAG, "onLoggingImpression: ");
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.d(TAG, "onInterstitialDisplayed: ");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.d(TAG, "onInterstitialDismissed: ");
        // Destroying and nulling the shared field means later checks, such as the one in
        // HackingCountdownTimer.onFinish, see no ad and go straight to the password dialog.
        activity.interstitialAd.destroy();
        activity.interstitialAd = null;
        // The follow-up goes through runOnUiThread because it either navigates the activity or
        // shows a dialog.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When adShown is true the activity is left through onBackPressed.
                // HackingCountdownTimer.onFinish sets it to false just before showing the ad, so
                // that dismissal opens the password dialog instead.
                if(activity.adShown){
                    activity.onBackPressed();
                }else {
                    activity.showPasswordDialog();
                }
            }
        });
    }
}
