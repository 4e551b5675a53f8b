/*
 * Logs ad events for ScanResultActivity under the "ScanResultActivity" tag. Each callback writes
 * one debug line and changes no state.
 */
package app.prank.callbacks;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.pritevio.wifihackerprank.activity.ScanResultActivity;

/**
 * This listener logs the ad events for {@link ScanResultActivity}
 */
public class ScanResultAdListener implements AdListener {
    private static final String TAG = "ScanResultActivity";

    public ScanResultAdListener(ScanResultActivity activity) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Errors are only logged, so a failed ad does not change what ScanResultActivity shows.
        Log.d(TAG, "onError: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The placement id is logged so loads and clicks can be matched to their ad slot.
        Log.d(TAG, "onAdLoaded: Ad Loaded : " + ad.getPlacementId());
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(TAG, "onAdClicked: Ad Clicked : " + ad.getPlacementId());
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(TAG, "onLoggingImpression: ");
    }
}
