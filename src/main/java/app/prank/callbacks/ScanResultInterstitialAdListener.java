/*
 * Handles interstitial ad events for ScanResultActivity. Dismissal destroys and clears the
 * activity's interstitialAd, and every other event only writes a debug log line.
 */
package app.prank.callbacks;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.pritevio.wifihackerprank.activity.ScanResultActivity;

public class ScanResultInterstitialAdListener implements InterstitialAdListener {
    private static final String TAG = "ScanResultActivity";

    private final ScanResultActivity activity;

    public ScanResultInterstitialAdListener(ScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.d(TAG, "onInterstitialDisplayed: ");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.d(TAG, "onInterstitialDismissed: ");
        // Once dismissed, the ad is destroyed and the field is set to null, so any later use of
        // activity.interstitialAd has to check for null first.
        activity.interstitialAd.destroy();
        activity.interstitialAd = null;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Only the error message is logged; the activity's ad field is left as it was.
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
