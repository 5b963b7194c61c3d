package com.qq.e.ads.rewardvideo;

/**
 * Stand-in for the GDT ad SDK's server-side reward verification options; the stand-in verifies
 * rewards with no server.
 */
public class ServerSideVerificationOptions {

    public static class Builder {
        public Builder setUserId(String userId) {
            return this;
        }

        public Builder setCustomData(String customData) {
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions();
        }
    }
}
