/*
 * Initializes the GDT ad SDK from a JSON config. isEnabled reads the appId into a static field
 * that initSdk also uses, then calls initSdk. initSdk tries the SDK's public init first; if that
 * throws, it falls back to reflective initialization, unless the SDK already runs with the same
 * appId. It then passes the host's privacy consent to the SDK. Errors are logged, and isEnabled
 * returns false in every case.
 */
package com.zj.zjsdkplug.internal.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.zj.zjsdkplug.internal.context.ContextHolder;
import com.zj.zjsdkplug.internal.util.CustomControllerHolder;
import com.zj.zjsdkplug.internal.util.Logger;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * 广点通始化任务
 */
public class GdtInitTask extends ContextHolder {
    private static final String TAG = "init";
    /**
     * Static, so all instances share it and initSdk reads it; the most recent isEnabled call sets
     * the value used.
     */
    public static String appId;

    public GdtInitTask(Context context, JSONObject options) {
        super(context, options);
    }

    @Override
    public boolean isEnabled() {
        if (config != null && getContext() != null) {
            try {
                // A missing "appId" key leaves this empty, so initSdk throws and the catch below
                // only logs it.
                appId = config.optString("appId");
                Logger.debug(TAG, "GDT.appId=" + appId);
                initSdk(getContext());
            } catch (Throwable throwable) {
                Logger.errorWithThrowable(TAG, "init gdt error", throwable);
            }
        }
        return false;
    }

    /**
     * 初始化广点通SDK
     */
    public static void initSdk(Context context) throws Throwable {
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalAccessException("gdt id error");
        }
        try {
            GDTAdSdk.init(context, appId);
        } catch (Throwable ignore) {
            // This fallback runs when GDTAdSdk.init throws. It reaches the manager singleton
            // through reflection, and any reflection failure here propagates to the caller.
            Class<?> adManageCls = Class.forName("com.qq.e.comm.managers.GDTADManager");
            Class<?> appStatusCls = Class.forName("com.qq.e.comm.managers.status.APPStatus");
            Method getInstanceMethod = adManageCls.getDeclaredMethod("getInstance");
            Object instance = getInstanceMethod.invoke(null);
            Method getAppStatusMethod = adManageCls.getDeclaredMethod("getAppStatus");
            Object appStatus = getAppStatusMethod.invoke(instance);
            Method isInitializedMethod = adManageCls.getDeclaredMethod("isInitialized");
            boolean initialized = (Boolean) isInitializedMethod.invoke(instance);
            // If the SDK is already initialized with the same appId, this returns early, which
            // also skips the privacy setting at the end.
            if (initialized) {
                Method getAppIdMethod = appStatusCls.getDeclaredMethod("getAPPID");
                Object currentAppId = getAppIdMethod.invoke(appStatus);
                if (appId.equals(currentAppId)) {
                    // 已用同一appId初始化过
                    return;
                }
            }
            // 尝试多进程方式初始化
            MultiProcessFlag.setMultiProcess(true);
            Method initWithMethod = adManageCls.getDeclaredMethod("initWith", Context.class, String.class);
            initWithMethod.invoke(instance, context, appId);
        }
        try {
            // Runs after either init path; any failure here is swallowed and never reaches the
            // caller.
            GlobalSetting.setAgreePrivacyStrategy(CustomControllerHolder.getInstance().getController().isPrivacyAgreed());
        } catch (Throwable ignore) {
        }
    }
}
