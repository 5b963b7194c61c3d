/*
 * Initializes the KsAdSDK from the JSON config held by the ContextHolder base. isEnabled reads
 * "appId" and records it on the AdConfigLoader singleton. It then builds an SdkConfig with
 * notifications on and debug following AdSdkManager, attaches a KsCustomController that answers
 * the SDK's privacy and device-data queries from the CustomControllerHolder adapter, and returns
 * whether KsAdSDK.init reported success. initWithAppId is a shorter path that takes the app id
 * directly, turns debug on and ignores the init result.
 */
package com.zj.zjsdkplug.internal.feedbanner;

import android.content.Context;
import android.location.Location;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.SdkConfig;
import com.zj.zjsdkplug.internal.config.AdConfigLoader;
import com.zj.zjsdkplug.internal.ad.AdSdkManager;
import com.zj.zjsdkplug.internal.context.ContextHolder;
import com.zj.zjsdkplug.internal.util.CustomControllerHolder;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.List;

import org.json.JSONObject;

public class KsInit extends ContextHolder {

    private static final String TAG = "init";

    public KsInit(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean isEnabled() {
        // Stays false unless every guard passes and KsAdSDK.init returns true, so a null config, a
        // null context, a blank appId or any thrown exception all report false.
        boolean inited = false;
        if(this.config != null) {
            if(this.getContext() != null) {
                try {
                    // A missing or blank id fails the check below, and then nothing is initialized
                    // and false is returned.
                    String appId = this.config.optString("appId");
                    Logger.debug(TAG, "KS.appId=" + appId);
                    if(StringUtils.isNotBlank(appId)) {
                        // Stored before init is attempted, so the value is kept even if init later
                        // fails or throws.
                        AdConfigLoader.getInstance().extraInfo = appId;
                        SdkConfig.Builder builder = new SdkConfig.Builder()
                            .appId(appId)
                            .showNotification(true)
                            .debug(AdSdkManager.isDebug());
                        // A failure while getting the adapter or building the controller is
                        // swallowed. The builder then has no custom controller, and init still
                        // goes ahead.
                        try{
                            // The anonymous controller keeps this final reference, so each query
                            // the SDK makes through it is answered by this one adapter instance.
                            final CustomControllerHolder.CustomControllerAdapter adapter = CustomControllerHolder.getInstance().getController();
                            builder.customController(new KsCustomController() {
                                @Override
                                public boolean canReadLocation() {
                                    return adapter.canUseLocation2();
                                }

                                @Override
                                public boolean canUseMacAddress() {
                                    return adapter.canUseMacAddress2();
                                }

                                @Override
                                public boolean canUsePhoneState() {
                                    return adapter.canUsePhoneState2();
                                }

                                @Override
                                public String getImei() {
                                    return adapter.getImei2();
                                }

                                @Override
                                public String[] getImeis() {
                                    return adapter.getImeis2();
                                }

                                @Override
                                public boolean canUseNetworkState() {
                                    return adapter.canUseWifiState2();
                                }

                                @Override
                                public Location getLocation() {
                                    return adapter.getLocation2();
                                }

                                @Override
                                public boolean canUseStoragePermission() {
                                    return adapter.canUseWriteExternal2();
                                }

                                @Override
                                public String getMacAddress() {
                                    return adapter.getMacAddress2();
                                }

                                @Override
                                public boolean canReadInstalledPackages() {
                                    return adapter.canReadInstalledPackages2();
                                }

                                @Override
                                public List<String> getInstalledPackages() {
                                    return adapter.getInstalledPackages2();
                                }

                                @Override
                                public String getOaid() {
                                    return adapter.getDevOaid2();
                                }

                                @Override
                                public String getAndroidId() {
                                    return adapter.getAndroidId2();
                                }

                                @Override
                                public boolean canUseOaid() {
                                    return adapter.canUseAndroidId2();
                                }
                            });
                        }catch (Throwable e) {
                        }
                        SdkConfig config = builder.build();
                        // The boolean from KsAdSDK.init becomes the method's result.
                        inited = KsAdSDK.init(this.getContext(), config);
                    }
                } catch (Throwable e) {
                    // Any failure, including one thrown inside KsAdSDK.init, is logged and leaves
                    // inited false.
                    Logger.errorWithThrowable(TAG, "init ks error", e);
                }
            }
        }
        return inited;
    }

    /**
     * Initializes the SDK with a caller-supplied app id, without the JSON config, the custom
     * controller or the extraInfo record. Debug is always true here and the init result is
     * discarded, so callers cannot tell whether it worked. A null context or a null appId makes it
     * do nothing.
     */
    public void initWithAppId(String appId) {
        if(this.getContext() != null) {
            if(appId != null) {
                try {
                    SdkConfig.Builder builder = new SdkConfig.Builder()
                            .appId(appId)
                            .showNotification(true)
                            .debug(true);
                    SdkConfig kdSdkConfig = builder.build();
                    KsAdSDK.init(this.getContext(), kdSdkConfig);
                } catch (Throwable e) {
                    Logger.errorWithThrowable(TAG, "init ks error", e);
                }
            }
        }
    }
}
