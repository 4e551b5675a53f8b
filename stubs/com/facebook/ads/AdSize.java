/*
 * Stand-in for the ad SDK's banner sizes, which are not served here.
 */
package com.facebook.ads;

public enum AdSize {
    /**
     * The only size here, unlike the SDK, which also offers sizes such as BANNER_HEIGHT_90.
     */
    BANNER_HEIGHT_50
}
