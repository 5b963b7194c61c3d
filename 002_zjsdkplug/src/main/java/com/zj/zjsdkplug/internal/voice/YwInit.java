/*
 * Initialises YwSDK with the appKey and appId from the JSON config, and isEnabled reports whether
 * that succeeded. A null config or context, a missing or blank key, or any thrown error gives
 * false.
 */
package com.zj.zjsdkplug.internal.voice;

import android.app.Application;
import android.content.Context;

import com.component.dly.xzzq_ywsdk.YwSDK;
import com.zj.zjsdkplug.internal.context.ContextHolder;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import org.json.JSONObject;

public class YwInit extends ContextHolder
{
    private static final String TAG =  "init";

    public YwInit(Context context, JSONObject config)
    {
        super(context, config);
    }


    @Override
    public boolean isEnabled()
    {
        if (config != null && this.getContext() != null) {
            try {
                // optString returns an empty string for a missing key, so a missing key is caught
                // by the blank checks below rather than by an exception.
                final String appId  = config.optString("appId");
                final String appKey = config.optString("appKey");

                Logger.debug(TAG, "YW.appId="+appId);

                if (!StringUtils.isNotBlank(appId)) {
                    return false;
                }
                if (!StringUtils.isNotBlank(appKey)) {
                    return false;
                }

                // The context must be an Application, since any other Context makes the cast throw
                // ClassCastException, which is logged and gives false. The key is passed before
                // the id here, and the last two arguments are empty strings.
                YwSDK.Companion.init((Application)this.getContext(), appKey, appId, "", "");

                return true;
            }catch (Throwable e) {
                Logger.errorWithThrowable(TAG, "init YW error", e);
            }
        }
        return false;
    }
}
