package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's video settings of feed and native ads; the stand-in ads play
 * no video.
 */
public class KsAdVideoPlayConfig {

    /**
     * Every setting is dropped here; the real builder passes it to the ad.
     */
    public static class Builder {
        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public Builder dataFlowAutoStart(boolean autoStart) {
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig();
        }
    }
}
