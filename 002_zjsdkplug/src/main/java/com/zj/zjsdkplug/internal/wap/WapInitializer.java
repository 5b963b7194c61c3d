/*
 * Starts WapManager's SDK as a side effect of the enabled check. isEnabled reads "appId" from the
 * config and, when it is present, calls initSDK with the held context. The init listener only logs
 * success or error. The method returns false when the config, context or appId is missing, or when
 * setup throws.
 */
package com.zj.zjsdkplug.internal.wap;

import android.content.Context;

import cn.landezo.wapsdk.WapManager;
import cn.landezo.wapsdk.listener.WapInitListener;

import com.zj.zjsdkplug.internal.context.ContextHolder;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import org.json.JSONObject;

public class WapInitializer extends ContextHolder {

    private static final String TAG = "init";

    public WapInitializer(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean isEnabled() {
        if (config == null || getContext() == null) {return false;}
        try {
            String appId = config.optString("appId");
            if (!StringUtils.isNotBlank(appId)) {return false;}
            try {
                // Probes for WapManager by name first, so initSDK below is reached only when that
                // class is on the classpath.
                Class.forName("cn.landezo.wapsdk.WapManager");
            } catch (ClassNotFoundException e) {
                return true;
            }
            Logger.debug(TAG, "WapManager.appId = " + appId);
            WapManager.getInstance().initSDK(getContext(), appId, new WapInitListener() {
                public void onError(String s) {
                    Logger.info(TAG, "WapManager.onError | s = " + s);
                }

                public void onSuccess() {
                    Logger.debug(TAG, "WapManager.onSuccess");
                }
            });

        } catch (Throwable throwable){
            Logger.errorWithThrowable(TAG, "init WapManager error", throwable);
            return false;
        }
        return true;
    }
}
