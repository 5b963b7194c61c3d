/*
 * Initializes the Baidu mobile ads SDK from a JSON config. isEnabled reads "appId" from the held
 * config and passes it with the context to initBaiduSdk, which stores the id on AdConfigLoader,
 * builds and runs a BDAdConfig, then copies the user's privacy choices from CustomControllerHolder
 * into MobadsPermissionSettings. Any exception from reading the config or from init is logged
 * rather than propagated, and isEnabled returns false whatever happens.
 */
package com.zj.zjsdkplug.internal.ad2;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.zj.zjsdkplug.internal.config.AdConfigLoader;
import com.zj.zjsdkplug.internal.context.ContextHolder;
import com.zj.zjsdkplug.internal.ad.AdSdkManager;
import com.zj.zjsdkplug.internal.util.CustomControllerHolder;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import org.json.JSONObject;

public class BaiduSdkInitTask extends ContextHolder  {
    private static final String TAG = "init";


    public BaiduSdkInitTask(Context context, JSONObject config) {
        super(context, config);
    }

    /**
     * A null or empty id throws before anything else runs. A whitespace-only id passes that check
     * but fails isNotBlank, so the method returns false without initializing. It returns true once
     * init() has run, even if the permission step below failed.
     */
    public static boolean initBaiduSdk(Context context, String appId) throws Throwable {
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalAccessException("gdt id error");
        }
        if(StringUtils.isNotBlank(appId)) {
            // The app id is stored on the config loader's extraParam field before init.
            AdConfigLoader.getInstance().extraParam = appId;
            // 百度广告sdk初始化
            BDAdConfig adConfig = new BDAdConfig.Builder()
                    .setAppsid(appId)
                    .setDialogParams(new BDDialogParams.Builder()
                            .setDlDialogType(0)
                            .setDlDialogAnimStyle(0)
                            .build())
                    .setHttps(AdSdkManager.getInitialized())
                    .build(context);
            // Permission flags are applied only after init() has returned, inside the try block
            // below.
            adConfig.init();

            try {
                // The class lookup makes a missing class land in the catch instead of failing the
                // whole method. The four flags then mirror the controller's answers for phone
                // state, installed packages, location and external storage.
                Class.forName("com.baidu.mobads.sdk.api.MobadsPermissionSettings");
                // 判断用户是否允许过授权
                CustomControllerHolder.CustomControllerAdapter controller = CustomControllerHolder.getInstance().getController();
                MobadsPermissionSettings.setPermissionReadDeviceID(controller.canUsePhoneState2());
                MobadsPermissionSettings.setPermissionAppList(controller.canReadInstalledPackages2());
                MobadsPermissionSettings.setPermissionLocation(controller.canUseLocation2());
                MobadsPermissionSettings.setPermissionStorage(controller.canUseWriteExternal2());
            } catch (Throwable t) {
                // permission settings class may be missing from the bundled SDK
            }
            return true;
        }
        return false;
    }


    @Override
    public boolean isEnabled() {
        // Both config and context must be present. A missing "appId" key makes getString throw,
        // and that is only logged.
        if (config != null && getContext() != null) {
            try {
                String appSid = config.getString("appId");
                Logger.debug(TAG, "BDAdConfig.appId=" + appSid);
                initBaiduSdk(getContext(), appSid);
            } catch (Throwable e) {
                Logger.errorWithThrowable(TAG, "init bd error", e);
            }
        }
        return false;
    }
}
