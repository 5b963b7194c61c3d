package com.meltara.speech.voicereadsdk.bean;

/**
 * The voice-reward SDK's start settings: the media's app id and secret, debug output and toasts.
 */
public class VoiceConfig {
    private final String appId;
    private final String appSecret;
    private final boolean debug;
    private final boolean showToast;

    /**
     * Copies the builder's values once, so later builder changes do not affect a built config.
     */
    private VoiceConfig(Builder builder) {
        appId = builder.appId;
        appSecret = builder.appSecret;
        debug = builder.debug;
        showToast = builder.showToast;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isShowToast() {
        return showToast;
    }

    public static class Builder {
        private String appId;
        private String appSecret;
        /**
         * debug and showToast default to false when never set.
         */
        private boolean debug;
        private boolean showToast;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder showToast(boolean showToast) {
            this.showToast = showToast;
            return this;
        }

        /**
         * No field is checked, so appId may be null. Each call takes a snapshot of the builder's
         * current values.
         */
        public VoiceConfig build() {
            return new VoiceConfig(this);
        }
    }
}
