/*
 * Initializes the ZjDsp ad SDK from a JSON config holding its app id, and reports through
 * isEnabled whether initialization went through. isEnabled first sets the hasInit field of the
 * DspInit singleton through reflection. Then, when config and context both exist and appId is
 * non-blank, it calls initSdk. initSdk builds a ZjDspConfig and, when the host registered a
 * ZjCustomController, installs an adapter that forwards every privacy and device-identifier
 * question to it. If the ZjDspConfig class cannot be found, initSdk instead calls a four-argument
 * ZjDspSdk.init reflectively.
 */
package com.zj.zjsdkplug.internal.ad3;

import android.content.Context;
import android.location.Location;

import com.zj.zjdsp.ZjDspConfig;
import com.zj.zjdsp.ZjDspCustomController;
import com.zj.zjdsp.ZjDspSdk;
import com.zj.zjdsp.core.init.DspInit;
import com.zj.zjsdk.ZjCustomController;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdkplug.internal.ad.AdSdkManager;
import com.zj.zjsdkplug.internal.config.AdConfigLoader;
import com.zj.zjsdkplug.internal.context.ContextHolder;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class DspSdkInitializer extends ContextHolder {
    private static final String TAG="init";

    public DspSdkInitializer(Context context, JSONObject config) {
        super(context, config);
    }

    /**
     * Returns true after either path completes and false only when the reflective fallback throws.
     * Other exceptions from the builder path propagate to isEnabled, which logs them and returns
     * false.
     */
    private boolean initSdk(Context context,String dspAppId) {
        try {
            // A ClassNotFoundException here skips the builder entirely and sends control to the
            // reflective init below.
            Class<?> zjDspConfig=Class.forName("com.zj.zjdsp.ZjDspConfig");
            ZjDspConfig.Builder b = new ZjDspConfig.Builder(context).appId(dspAppId).isDebug(AdSdkManager.isDebug());
            // The controller is read once and captured by the adapter, so replacing the registered
            // controller afterwards does not affect the ZjDsp SDK.
            ZjCustomController.Controller controller = ZjCustomController.getInstance().getCustomController();
            if(controller != null) {
                // Each method delegates one-to-one to the host controller. The host's answers on
                // phone state, storage, OAID, installed packages, location, network, Android ID
                // and MAC address therefore decide what the ZjDsp SDK may use.
                b.customController(new ZjDspCustomController() {
                    @Override
                    public boolean canUsePhoneState() {
                        return controller.canUsePhoneState();
                    }

                    @Override
                    public String getImei() {
                        return controller.getImei();
                    }

                    @Override
                    public String[] getImeis() {
                        return controller.getImeis();
                    }

                    @Override
                    public boolean canUseStoragePermission() {
                        return controller.canUseStoragePermission();
                    }

                    @Override
                    public String getOaid() {
                        return controller.getOaid();
                    }

                    @Override
                    public boolean canReadInstalledPackages() {
                        return controller.canReadInstalledPackages();
                    }

                    @Override
                    public List<String> getInstalledPackages() {
                        return controller.getInstalledPackages();
                    }

                    @Override
                    public Location getLocation() {
                        return controller.getLocation();
                    }

                    @Override
                    public boolean canUseOaid() {
                        return controller.canUseOaid();
                    }

                    @Override
                    public boolean canReadLocation() {
                        return controller.canReadLocation();
                    }

                    @Override
                    public boolean canUseNetworkState() {
                        return controller.canUseNetworkState();
                    }

                    @Override
                    public String getAndroidId() {
                        return controller.getAndroidId();
                    }

                    @Override
                    public boolean canUseMacAddress() {
                        return controller.canUseMacAddress();
                    }

                    @Override
                    public String getMacAddress() {
                        return controller.getMacAddress();
                    }

                });
            }
            ZjDspSdk.init(b.build());
        }catch(ClassNotFoundException e){
            try {
                Class<?> clzZjDspSdk = Class.forName("com.zj.zjdsp.ZjDspSdk");
                // This form expects a static init(Context, String, String, String) that receives
                // the main SDK app id, the ZjSdk version and the DSP app id, in that order.
                Method m1 = clzZjDspSdk.getMethod("init", Context.class, String.class, String.class, String.class);
                m1.invoke(null, context, AdConfigLoader.getInstance().appId, ZjSdk.getSdkVersion(null), dspAppId);
            } catch (Throwable e2) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isEnabled() {
        try{
            // The hasInit flag is set before init runs. A failure here is only logged and does not
            // stop initialization.
            Class<?> clz= DspInit.class;
            Field hasInit=clz.getField("hasInit");
            Method getSingleton=clz.getMethod("getSingleton");
            Object dsp=getSingleton.invoke(null);
            hasInit.set(dsp,true);
        }catch (Throwable t){
            Logger.warnDebugWithStack(TAG,"dsp.setInit error",t);
        }
        // Without config, context or a non-blank appId, no init is attempted and false is
        // returned.
        if(config!=null&&getContext()!=null) {
            try {
                String dspAppId = config.optString("appId");
                if (StringUtils.isNotBlank(dspAppId)) {
                    return initSdk(getContext(), dspAppId);
                }
            } catch (Throwable t) {
                Logger.errorWithThrowable(TAG, "init zj error", t);
            }
        }
        return false;
    }
}
