package com.cysaro.android.util;

import android.app.Activity;
import android.content.Context;

/**
 * Leaves the app: finishes every screen of the task the given screen belongs to.
 */
public final class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    /**
     * Only an Activity can finish its task. Any other context, such as the application, leaves
     * every screen open.
     */
    public void AppExit(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
    }
}
