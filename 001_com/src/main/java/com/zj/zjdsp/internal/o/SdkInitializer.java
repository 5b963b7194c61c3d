/*
 * Copies the caller's configuration into GlobalConfig's static fields, registers an application
 * tracker when the context is an Application, and reports the outcome to an optional listener.
 */
package com.zj.zjdsp.internal.o;

import android.app.Application;
import android.content.Context;

import com.zj.zjdsp.ZjDspConfig;
import com.zj.zjdsp.ZjDspSdk;
import com.zj.zjdsp.internal.b.ApplicationTracker;
import com.zj.zjdsp.internal.n.GlobalConfig;

public class SdkInitializer {
    public static void init(ZjDspConfig config, ZjDspSdk.InitListener listener) {
        try {
            GlobalConfig.appId = config.getAppId();
            GlobalConfig.debugMode = config.isDebug();
            GlobalConfig.customController = config.getCustomController();
            Context appContext = config.getApplicationContext();
            GlobalConfig.setAppContext(appContext);
            // A tracker failure is swallowed so it cannot turn initialization into a failure.
            try {
                if (appContext instanceof Application) {
                    ApplicationTracker.register((Application) appContext);
                }
            } catch (Throwable e) {
            }
        } catch (Throwable ee) {
            // Fields assigned before the throw stay set; the listener gets the exception's simple
            // class name, with ": " and the message appended when present, e.g.
            // "IllegalStateException: bad id", and onSuccess is skipped.
            if (null != listener) {
                String name = ee.getClass().getSimpleName();
                String message = ee.getLocalizedMessage();
                if (null != message) {
                    name += ": " + message;
                }
                listener.onFailure(name);
            }
            return;
        }
        if (null != listener) {
            listener.onSuccess();
        }
    }

    public static void setPersonalizedState(int state) {
        GlobalConfig.setPersonalizedState(state);
    }
}
