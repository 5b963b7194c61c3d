/*
 * Starts the MBridge SDK through SdkManager from a JSON config holding appId and appKey, with
 * isEnabled doing both the credential lookup and the init call.
 */
package com.zj.zjsdkplug.internal.ad4;

import android.content.Context;
import android.text.TextUtils;

import com.zj.zjsdkplug.internal.ad.AdSdkManager;
import com.zj.zjsdkplug.internal.context.ContextHolder;
import com.zj.zjsdkplug.internal.util.Logger;

import org.json.JSONObject;

public class MBridgeInitTask extends ContextHolder {
    public MBridgeInitTask(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean isEnabled() {
        // Returns true once init has been requested. The init callbacks only log, so a later
        // onInitFail does not change the result. A missing appId or appKey key makes
        // JSONObject.getString throw, which is logged and leaves the result false.
        boolean result = false;
        if (config != null && getContext() != null) {
            try {
                // The credentials are static, so the first non-empty values read are reused by
                // every later instance instead of being read from its config.
                if (TextUtils.isEmpty(appId)) {
                    appId = config.getString("appId");
                }
                if (TextUtils.isEmpty(appKey)) {
                    appKey = config.getString("appKey");
                }
                Logger.debug(TAG, "MBridge.appId=" + appId);
                if (appId != null) {
                    SdkManager.getInstance().init(getContext(), appKey, appId, AdSdkManager.isDebug(), null, new SdkManager.InitCallback() {
                        @Override
                        public void onInitSuccess(String appKey, String appId) {
                            Logger.debug(TAG, "MBridge.initSuccess");
                        }

                        @Override
                        public void onInitFail(String errMsg) {
                            Logger.info(TAG, "MBridge.onInitFail: " + errMsg);
                        }
                    });
                    result = true;
                }
            } catch (Throwable e) {
                Logger.errorWithThrowable(TAG, "init mBridge error", e);
            }
        }
        return result;
    }

    private static final String TAG = "init";

    public static String appId;
    public static String appKey;
}
