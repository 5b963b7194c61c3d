package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's video settings of full-screen ads; the stand-in ads play no
 * video.
 */
public class KsVideoPlayConfig {

    public static class Builder {
        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
