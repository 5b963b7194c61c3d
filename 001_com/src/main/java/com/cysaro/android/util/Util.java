package com.cysaro.android.util;

import android.app.Application;

/**
 * Holds the application for the helpers that need a context (preferences, toasts, the login entry).
 */
public final class Util {
    /**
     * Null until initialize runs. Preferences, toasts and the login entry all read it.
     */
    private static Application application;

    private Util() {
    }

    public static void initialize(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
