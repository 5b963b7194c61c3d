package com.bytedance.sdk.openadsdk;

import android.content.Context;

import standin.ads.AdPlaceholder;

/**
 * Stand-in for the CSJ (Pangle) ad SDK's entry point: init reports success, and the manager hands
 * out ad loaders once init has run (none before, as the SDK does while it isn't ready).
 */
public final class TTAdSdk {

    static boolean initialized;

    private static final TTAdManager MANAGER = new TTAds.Manager();

    private TTAdSdk() {
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /**
     * Always succeeds here; the real SDK can call fail.
     */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        initialized = true;
        if (callback != null) {
            AdPlaceholder.post(callback::success);
        }
    }

    public static void updateAdConfig(TTAdConfig config) {
    }
}
