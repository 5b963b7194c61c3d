package com.zj.zjsdkplug.internal.ad4;

import android.app.Activity;
import android.content.Context;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.Map;

/**
 * Entry to the MBridge SDK: starts it with the platform's app id and key, and makes the reward
 * video handlers the adapters load and show.
 */
public class SdkManager {

    private static final String TAG = "init";

    private static SdkManager instance;

    public interface InitCallback {
        void onInitSuccess(String appKey, String appId);

        void onInitFail(String errMsg);
    }

    /**
     * Made lazily on the first call. The method is synchronized so threads racing here all get the
     * same single instance.
     */
    public static synchronized SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    /**
     * extraConfig, when given, is added to the SDK's configuration map before init.
     */
    public void init(Context context, String appKey, String appId, boolean debug, Map<String, String> extraConfig, InitCallback callback) {
        // The callback may be null; then success and failure alike go unreported.
        try {
            com.mbridge.msdk.system.a sdk = MBridgeSDKFactory.getMBridgeSDK();
            // Keys in extraConfig replace any same-named keys the SDK put into this map.
            Map<String, String> configuration = sdk.getMBConfigurationMap(appId, appKey);
            if (extraConfig != null) {
                configuration.putAll(extraConfig);
            }
            if (debug) {
                Logger.debug(TAG, "MBridge.config=" + configuration);
            }
            // The SDK is handed the application context, never the context passed in.
            sdk.init(configuration, context.getApplicationContext());
            if (callback != null) {
                callback.onInitSuccess(appKey, appId);
            }
        } catch (Throwable e) {
            if (callback != null) {
                callback.onInitFail(ThrowableUtils.describe(e));
            }
        }
    }

    public MBRewardVideoHandler createRewardVideoHandler(Activity activity, String placementId, String unitId) {
        return new MBRewardVideoHandler(activity, placementId, unitId);
    }
}
