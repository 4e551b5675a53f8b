/*
 * Stand-in for the ad SDK's banner, which is not served here: a view that shows nothing.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private final String placementId;

    /**
     * The size is ignored, so the view keeps its default layout size.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public LoadConfig<AdListener> buildLoadAdConfig() {
        return new LoadConfig<>();
    }

    public void loadAd(LoadConfig<AdListener> config) {
        // Calls onAdLoaded at once on the caller's thread and never onError, unlike the SDK, which
        // loads over the network and reports later. Without a listener, this throws
        // NullPointerException.
        config.listener.onAdLoaded(this);
    }

    /** Nothing to release: the stand-in holds no ad. */
    public void destroy() {
    }
}
