package com.zj.zjdsp;

import android.content.Context;

/**
 * Settings handed to ZjDspSdk.init: the app id, debug mode, the host's privacy controller and the
 * application context; built with its Builder.
 */
public class ZjDspConfig {
    private final String appId;
    private final boolean debug;
    private final ZjDspCustomController customController;
    private final Context applicationContext;

    private ZjDspConfig(Builder builder) {
        appId = builder.appId;
        debug = builder.debug;
        customController = builder.customController;
        // Only the application context is kept, so the config holds no activity. The builder's
        // context must be non-null, or build throws a NullPointerException.
        applicationContext = builder.context.getApplicationContext();
    }

    public String getAppId() {
        return appId;
    }

    public boolean isDebug() {
        return debug;
    }

    public ZjDspCustomController getCustomController() {
        return customController;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public static class Builder {
        private final Context context;
        private String appId;
        private boolean debug;
        private ZjDspCustomController customController;

        /**
         * Any context may be passed; only its application context survives build.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder isDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder customController(ZjDspCustomController customController) {
            this.customController = customController;
            return this;
        }

        /**
         * Fields that were never set stay as they are: appId and customController may be null and
         * debug false in the built config.
         */
        public ZjDspConfig build() {
            return new ZjDspConfig(this);
        }
    }
}
