/*
 * Initialises the ZjTask singleton from the JSON config and context held by ContextHolder, and
 * does so each time isEnabled is called. isEnabled returns true when both are present, even if
 * appId is blank and init is skipped. It returns false when either is missing or when init throws.
 */
package com.zj.zjsdkplug.internal.task;

import android.content.Context;

import com.zj.task.ad.ZjTask;
import com.zj.zjsdkplug.internal.context.ContextHolder;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import org.json.JSONObject;

public class ZjTaskInit extends ContextHolder
{
    private static final String TAG = "init";
    
    public ZjTaskInit(final Context context, final JSONObject jsonObject) {
        super(context, jsonObject);
    }
    
    @Override
    public boolean isEnabled() {
        if (this.config != null && this.getContext() != null) {
            try {
                final String appId = this.config.optString("appId");
                // A blank appId skips init, but the method still returns true below.
                if (StringUtils.isNotBlank(appId)) {
                    Logger.debug(ZjTaskInit.TAG, "Task.appId = " + appId);
                    ZjTask.getInstance().init(this.getContext(), appId);
                }
                return true;
            }
            catch (final Throwable t) {
                // A throw from init is logged and the method falls through to return false.
                Logger.errorWithThrowable(ZjTaskInit.TAG, "init task error", t);
            }
        }
        return false;
    }
}
