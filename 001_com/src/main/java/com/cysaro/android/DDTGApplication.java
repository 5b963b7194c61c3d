/*
 * Sets up process-wide services at app start and brings back the splash screen after a long stay
 * in the background. Util is set up first and the app registers itself with the process lifecycle;
 * analytics is pre-initialized on every launch. Full analytics, the trade SDK and the ad SDK start
 * only once the stored "agree_user_deal" flag is true. Activity callbacks share activityCount and
 * the "app_change" preference: stopping the last activity writes the background time, and starting
 * the first one reads it back.
 */
package com.cysaro.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.baichuan.nb_trade.callback.AlibcTradeInitCallback;
import com.baichuan.nb_trade.core.AlibcTradeSDK;
import com.cysaro.android.module.splash.ZJSplashActivity;
import com.cysaro.android.util.LogUtil;
import com.cysaro.android.util.SpUtil;
import com.cysaro.android.util.Util;
import com.umeng.commonsdk.UMConfigure;
import com.zj.zjsdk.ZjSdk;

import java.util.HashMap;

public class DDTGApplication extends Application implements LifecycleObserver {
    /**
     * Number of activities between onStart and onStop; 0 means no activity is visible, which is
     * when the app counts as backgrounded.
     */
    public int activityCount = 0;


    @Override
    public void onCreate() {
        super.onCreate();
        Util.initialize(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        UMConfigure.preInit(DDTGApplication.this, "YOUR_UMENG_APP_KEY", null);
        // Until this flag is true, only the preInit above runs, so no full analytics, trade or ad
        // SDK starts.
        if (SpUtil.getBoolean("agree_user_deal")) {
            UMConfigure.init(DDTGApplication.this, "YOUR_UMENG_APP_KEY", null, UMConfigure.DEVICE_TYPE_PHONE, null);
            UMConfigure.setLogEnabled(false);

            // Both callbacks are empty, so whether trade init succeeds or fails changes nothing
            // here.
            AlibcTradeSDK.asyncInit(this, new HashMap<>(16), new AlibcTradeInitCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure(int i, String s) {
                }
            });
            ZjSdk.init(this, "YOUR_ZJSDK_APP_ID");
        }
        LogUtil.logInit();

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                activityCount++;
                // Only the transition from 0 to 1 counts as coming to the foreground; starting a
                // second activity while one is visible does nothing.
                if (activityCount == 1) {
                    long appChangeTime = SpUtil.getLong("app_change");
                    long currentTime = System.currentTimeMillis();
                    // The limit is 2 * 60 * 1000 = 120000 ms. Backgrounded at 10:00:00 and
                    // reopened at 10:01:30 gives 90000, so no splash; reopened at 10:02:01 gives
                    // 121000, so the splash opens.
                    if (currentTime - appChangeTime > 2 * 60 * 1000) {
                        Intent intent = new Intent(activity, ZJSplashActivity.class);
                        // The start comes from the Application context, not an Activity, so
                        // Android requires FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                activityCount--;
                // The last visible activity stopped, so this time is the moment the app went to
                // the background, read later by onActivityStarted.
                if (activityCount == 0) {
                    long currentTime = System.currentTimeMillis();
                    SpUtil.setLong("app_change", currentTime);
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }
}
