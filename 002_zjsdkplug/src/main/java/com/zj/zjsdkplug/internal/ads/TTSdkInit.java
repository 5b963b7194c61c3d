/*
 * Builds a TTAdConfig from JSON settings and starts the bytedance openadsdk with it. Settings come
 * from a JSON object passed in, or from the first entry of the shared platform list whose
 * "platform" field is "TT". isEnabled builds the config from the object this holder was created
 * with. The static init builds one only when it is given no config. init returns true once
 * TTAdSdk.init has been called without throwing. The real result arrives later through the
 * callback, which sets initSuccess.
 */
package com.zj.zjsdkplug.internal.ads;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.zj.zjsdkplug.internal.ad.AdSdkManager;
import com.zj.zjsdkplug.internal.config.AdConfigLoader;
import com.zj.zjsdkplug.internal.context.ContextHolder;
import com.zj.zjsdkplug.internal.util.CustomControllerHolder;
import com.zj.zjsdkplug.internal.util.KvStore;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 穿山甲SDK 初始化类
 */
public class TTSdkInit extends ContextHolder {

    private static final String logTag = "init";

    /**
     * Returns null when no non-empty appId can be found; callers treat null as "cannot init".
     */
    private static TTAdConfig buildConfig(Context context, JSONObject config, String appId){
        TTAdConfig adConfig = null;
        String appName = "";
        boolean useTextureView = false;
        boolean allowShowNotify = false;
        int titleBarTheme = 0;
        // With no config passed in, the appId argument takes priority, and the platform list
        // supplies the other settings and, if needed, the appId.
        if(config == null){
            // 未传入配置时，从平台列表中查找 TT 的配置
            AdConfigLoader adConfigLoader = AdConfigLoader.getInstance();
            JSONArray platforms = adConfigLoader.getPlatforms();
            if (platforms != null) {
                for (int i = 0; i < platforms.length(); i++) {
                    // Each entry is parsed in its own try block, so an entry that is malformed or
                    // has no "platform" key is skipped and the search goes on.
                    try {
                        JSONObject configTmp = platforms.getJSONObject(i);
                        if ("TT".equals(configTmp.getString("platform"))) {
                            config = configTmp;
                            break;
                        }
                    } catch (Throwable ignore) {
                    }
                }
            }

            // The config's appId is read only when the argument is blank; a non-blank argument is
            // kept even if a TT entry exists.
            if(!StringUtils.isNotBlank(appId)) {
                if (config == null) {
                    return adConfig;
                }

                appId = config.optString("appId");
                if(TextUtils.isEmpty(appId)){
                    return adConfig;
                }
            }

            // config can still be null here when an appId was passed but no TT entry exists; the
            // defaults declared above are then used.
            if( config != null) {
                appName = config.optString("appName");
                useTextureView = config.optBoolean("useTextureView", false);
                allowShowNotify = config.optBoolean("allowShowNotify", false);
                titleBarTheme = config.optInt("titleBarTheme", 0);
            }
        }else{
            // In this branch any appId argument is overwritten by the config's; optString gives ""
            // when the key is missing, so the isEmpty check below sees an empty string rather than
            // null.
            appId = config.optString("appId");
            appName = config.optString("appName");
            useTextureView = config.optBoolean("useTextureView", false);
            allowShowNotify = config.optBoolean("allowShowNotify", false);
            titleBarTheme = config.optInt("titleBarTheme", 0);
        }

        Logger.debug(logTag,"TT.appId="+appId);
        // An empty appId skips building altogether and returns null.
        if(!appId.isEmpty()) {
            String data = null;
            try {
                // A stored personalized_state of 1 makes personal_ads_type "0"; any other value
                // makes it "1".
                final boolean personalAdsOff = (KvStore.getInstance(context).getInt("personalized_state") == 1);
                data = "[{\"name\":\"personal_ads_type\",\"value\":\"" + (personalAdsOff?"0":"1") + "\"}]";
            }catch (Throwable t){
                // If the store read fails, data stays null and the builder gets no data entry.
                Logger.warnWithThrowable( logTag, t);
            }

            TTCustomController customController = null;
            // If the holder throws, customController stays null and is still passed to the builder
            // below.
            try{
                final CustomControllerHolder.CustomControllerAdapter adapter = CustomControllerHolder.getInstance().getController();
                customController = new TTCustomController() {
                    @Override
                    public String getMacAddress() {
                        return adapter.getMacAddress2();
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return adapter.canUseMacAddress2();
                    }

                    @Override
                    public boolean alist() {
                        return adapter.canReadInstalledPackages2();
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return adapter.canUseLocation2();
                    }

                    @Override
                    public LocationProvider getTTLocation() {
                        return new LocationProvider() {
                            @Override
                            public double getLatitude() {
                                Location location = adapter.getLocation2();
                                // Reports 0 when the adapter has no location; it reads a fresh
                                // location on every call.
                                return (location==null)?0:location.getLatitude();
                            }

                            @Override
                            public double getLongitude() {
                                Location location = adapter.getLocation2();
                                // Reports 0 when the adapter has no location; it reads a fresh
                                // location on every call.
                                return (location==null)?0:location.getLongitude();
                            }
                        };
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return adapter.canUseWriteExternal2();
                    }



                    @Override
                    public String getDevOaid() {
                        return adapter.getDevOaid2();
                    }


                    @Override
                    public String getDevImei() {
                       return adapter.getImei2();
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return adapter.canUsePhoneState2();
                    }
                };
            }catch (Throwable ignore){
            }
            TTAdConfig.Builder builder = new TTAdConfig.Builder()
                    .appId(appId)
                    .appName(appName)
                    .useTextureView(useTextureView) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                    .allowShowNotify(allowShowNotify) //是否允许sdk展示通知栏提示
                    .titleBarTheme(titleBarTheme) //落地页主题
                    .supportMultiProcess(true) //是否支持多进程，true支持
                    .directDownloadNetworkType(new int[]{4}) //允许直接下载的网络状态集合
                    .debug(AdSdkManager.isDebug())
                    .customController(customController);
            // data is set only when the personalization string was built.
            if(StringUtils.isNotBlank(data)){
                builder.data(data);
            }
            adConfig = builder.build();
        }

        return adConfig;
    }

    /**
     * Set only by the asynchronous success callback and never reset here, so it shows whether any
     * init has succeeded, not the latest attempt.
     */
    public static boolean initSuccess = false;
    public static boolean init(Context context, TTAdConfig config, String appId){
        boolean success = false;
        if(context != null) {
            if (config == null) {
                // Passing null as the config makes this method look up the TT settings in the
                // platform list.
                config = buildConfig(context, null, appId);
            }

            if (config != null) {
                try {
                    TTAdSdk.init(context, config, new TTAdSdk.InitCallback() {

                        @Override
                        public void fail(int code, String msg) {
                            Logger.info(logTag, "TT.initFailed: " + code + " | " + msg);
                        }

                        @Override
                        public void success() {
                            initSuccess = true;
                            Logger.debug(logTag, "TT.initSuccess");
                        }
                    });
                    // true means the SDK accepted the init call; a failure reported later through
                    // fail() does not change this return value.
                    success = true;
                } catch (Throwable t) {
                    Logger.errorWithThrowable(logTag, "init TT error", t);
                }
            } else {
                Logger.info(logTag, "init TT error, config == null");
            }
        }else{
            Logger.info(logTag, "init TT error, context == null");
        }

        return success;
    }

    public TTSdkInit(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean isEnabled() {
        boolean success = false;
        // Passing null as the appId makes the appId come from this holder's config, or from the
        // platform list when that config is null.
        TTAdConfig config = buildConfig(getContext(), this.config, null);
        if (config != null) {
            success = init(getContext(), config, null);
        } else {
            Logger.info(logTag, "init TT error, config == null");
        }
        return success;
    }
}
