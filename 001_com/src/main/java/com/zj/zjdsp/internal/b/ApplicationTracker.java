package com.zj.zjdsp.internal.b;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zj.zjdsp.internal.n.GlobalConfig;
import com.zj.zjdsp.internal.util.Logger;

/**
 * Follows the host's activities from init on, logging each one that comes to the front while
 * debug mode is on.
 */
public class ApplicationTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Guarded by the class lock in register, so the callbacks are added only once however often
     * init runs.
     */
    private static boolean registered;

    public static synchronized void register(Application application) {
        if (!registered) {
            registered = true;
            application.registerActivityLifecycleCallbacks(new ApplicationTracker());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Checked on every resume, so debug mode switched on later logs from then on.
        if (GlobalConfig.debugMode) {
            Logger.debug("ApplicationTracker", "resumed " + activity.getClass().getName());
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
