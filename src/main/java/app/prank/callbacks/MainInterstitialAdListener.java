/*
 * Handles interstitial ad events for MainActivity, and only dismissal acts; the other events just
 * log. On dismissal it opens the scan results if the activity was waiting for the ad, clears that
 * flag, and then destroys and nulls the activity's interstitialAd.
 */
package app.prank.callbacks;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.pritevio.wifihackerprank.activity.MainActivity;

public class MainInterstitialAdListener implements InterstitialAdListener {
    private static final String TAG = "MainActivity";

    private final MainActivity activity;

    public MainInterstitialAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.d(TAG, "onInterstitialDisplayed: ");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.d(TAG, "onInterstitialDismissed: ");
        // A true waitingForAd means opening the scan results was deferred until the ad closed.
        // Resetting it right after keeps a later dismissal from opening them again.
        if (activity.waitingForAd) {
            activity.openScanResults();
            activity.waitingForAd = false;
        }
        // After this the activity's interstitialAd is null, so code that reads it must check for
        // null before use.
        activity.interstitialAd.destroy();
        activity.interstitialAd = null;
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
}
