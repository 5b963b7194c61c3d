/*
 * Initialises the Ym SDK from a JSON config and reports whether that worked; isEnabled() performs
 * the initialisation itself, so each call runs it again.
 */
package com.zj.zjsdkplug.internal.reward2;

import android.content.Context;

import com.iBookStar.views.YmConfig;
import com.zj.zjsdkplug.internal.context.ContextHolder;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import org.json.JSONObject;

public class YmInitPlugin extends ContextHolder {

    private static final String TAG = "init";

    public YmInitPlugin(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean isEnabled() {

        boolean success = false;

        // A missing config or context, or a blank appId, returns false without touching the SDK.
        if (config == null || getContext() == null) {

            return false;
        }

        try {

            String appId = config.optString("appId");
            if (StringUtils.isNotBlank(appId)) {

                Logger.debug(TAG, "Ym.appId = " + appId);
                success = initSdk(getContext(), appId);
            }
        } catch (Throwable e) {

            Logger.errorWithThrowable(TAG, "init ym error", e);
        }

        return success;
    }

    public static boolean initSdk(Context context, String appId) {
        boolean success = false;

        // Returns true only if initNovel returns without throwing; any throwable yields false and
        // is not logged here.
        try {
            YmConfig.initNovel(context, appId);
            success = true;
        } catch (Throwable e) {
        }

        return success;
    }
}
