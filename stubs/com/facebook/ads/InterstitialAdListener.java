/*
 * Stand-in for the ad SDK's interstitial listener, which is not served here.
 */
package com.facebook.ads;

/**
 * Callbacks the stub's show invokes together.
 */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
