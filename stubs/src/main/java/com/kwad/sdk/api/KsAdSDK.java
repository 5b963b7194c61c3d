package com.kwad.sdk.api;

import android.content.Context;

/**
 * Stand-in for the Kuaishou ad SDK's entry point: init succeeds, and the load manager is there once
 * init has run (none before, as the SDK does while it isn't ready).
 */
public class KsAdSDK {

    private static final KsLoadManager LOAD_MANAGER = new KsAds.LoadManager();
    private static boolean initialized;

    /**
     * Context and config are ignored here, while the real SDK starts with them.
     */
    public static boolean init(Context context, SdkConfig config) {
        initialized = true;
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return initialized ? LOAD_MANAGER : null;
    }

    public static void setPersonalRecommend(boolean enable) {
    }
}
