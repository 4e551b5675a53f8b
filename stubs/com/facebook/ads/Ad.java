/*
 * Stand-in for the ad SDK, which is not served here: no network and no real ads. An ad counts as
 * loaded as soon as loadAd is called.
 */
package com.facebook.ads;

public interface Ad {

    String getPlacementId();

    /**
     * What loadAd takes: the listener that hears the ad's events.
     */
    class LoadConfig<L extends AdListener> {
        L listener;

        public LoadConfig<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Returns this same object, whereas in the SDK, build turns the builder into a separate
         * load config.
         */
        public LoadConfig<L> build() {
            return this;
        }
    }
}
