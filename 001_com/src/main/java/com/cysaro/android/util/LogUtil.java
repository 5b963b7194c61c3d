package com.cysaro.android.util;

import android.util.Log;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * The app's logging: a request error that comes after its screen has gone (nobody to deliver it
 * to) is logged instead of ending the app.
 */
public final class LogUtil {
    public static final String TAG = "DDTG";

    private LogUtil() {
    }

    public static void logInit() {
        // Without a handler, RxJava passes such errors to the thread's uncaught-exception handler,
        // which ends the app.
        RxJavaPlugins.setErrorHandler(e -> Log.w(TAG, "undeliverable error", e));
    }
}
