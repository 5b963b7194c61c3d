/*
 * Singleton registry of the platform keys this build can serve. detectSdks seeds the list with
 * four default keys. It then probes each optional SDK by loading a marker class with
 * Class.forName, adds the key and logs the version on success, or logs a not-exist line on
 * failure. update later narrows the list to keys also named by the caller. isPlatformSupported
 * answers only from this list, so detectSdks must run before any optional key is reported as
 * supported.
 */
package com.zj.zjsdkplug.internal.util;

import com.baidu.mobads.sdk.api.AdSettings;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.iBookStar.views.YmConfig;
import com.kwad.sdk.KsAdSDKImpl;
import com.qq.e.comm.managers.status.SDKStatus;
import com.sigmob.windad.WindAds;
import com.meltara.speech.voicereadsdk.bean.req.AdStatusParams;
import com.zj.zjdsp.ZjDspSdk;
import com.zj.zjsdk.ZjSdk;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum SdkPlatform {
    INSTANCE;

    private final String tag = "ZjPlat";
    /**
     * Keys currently usable. detectSdks appends to it, and update rewrites it in place.
     */
    private final ArrayList<String> supportedPlatforms = new ArrayList<>();
    /**
     * Keys kept without detection: detectSdks adds them first, and update adds them again after
     * filtering.
     */
    private final List<String> defaultPlatforms = Arrays.asList("H5AD", "news","mini","dy");

    /**
     * Each version getter starts from "error" and keeps it if the class, field or call cannot be
     * reached. Callers invoke them only after the matching marker class has loaded.
     */
    private String getMtgVersion() {
        String mtgVersion = "error";
        try {
            Class<?> mbConfigurationClass = Class.forName("com.mbridge.msdk.out.MBConfiguration");
            Field mbSdkVersionField = mbConfigurationClass.getDeclaredField("SDK_VERSION");
            // setAccessible allows the static field to be read even if it is not public.
            mbSdkVersionField.setAccessible(true);
            mtgVersion = (String) mbSdkVersionField.get(null);
        } catch (Throwable ignored) {

        }

        return mtgVersion;
    }

    private String getSigmobVersion() {
        String ver = "error";
        try {
            ver = WindAds.getVersion();
        } catch (Throwable ignored) {

        }

        return ver;
    }

    private String getVoiceVersion() {
        String ver = "error";
        try {
            // The version is the appVersion field of a request object built with empty and zero
            // arguments, so the result is whatever that class's construction assigns to the field.
            AdStatusParams statusParams = new AdStatusParams("", "", "", "", "", 0, 0, 0, "", "", "");
            ver = statusParams.appVersion;
        } catch (Throwable ignored) {

        }

        return ver;
    }

    private String getYwVersion() {
        String ver = "error";
        try {
            Class<?> buildConfigClass = Class.forName("com.component.dly.xzzq_ywsdk.BuildConfig");
            Field versionNameField = buildConfigClass.getDeclaredField("VERSION_NAME");
            versionNameField.setAccessible(true);
            ver = (String) versionNameField.get(null);
        } catch (Throwable ignored) {

        }

        return ver;
    }

    /**
     * Uses list containment by equals. Every unknown key is logged at verbose level each time it
     * is asked about.
     */
    public boolean isPlatformSupported(String plat) {
        try {
            if (supportedPlatforms.contains(plat)) {
                return true;
            }
        } catch (Throwable ignored) {

        }
        Logger.verboseWithTag(tag, "Unknown plat " + plat);
        return false;
    }

    public boolean isPlatformUnsupported(String plat) {
        return !isPlatformSupported(plat);
    }

    public void detectSdks() {
        //版本号
        Logger.verboseWithTag(tag, "Support SDK Version = " + ZjSdk.getSdkVersion(null));

        // Defaults go in before any probe, so they are present even when every optional SDK is
        // missing. The method never clears the list, so each call appends again.
        supportedPlatforms.addAll(defaultPlatforms);

        try {
            // Either of two marker classes counts as present: the second is tried only if the
            // first throws. Both gdt and GDT2 are registered together.
            try {
                Class.forName("com.qq.e.comm.managers.GDTADManager");
            } catch (Throwable e) {
                Class.forName("com.qq.e.comm.managers.GDTAdSdk");
            }
            supportedPlatforms.add("gdt");
            supportedPlatforms.add("GDT2");
            // Here and in the sections below, keys are added before the version is read. If the
            // version call throws, the key stays registered even though the catch logs not-exist.
            Logger.verboseWithTag(tag, "GDT Version = " + SDKStatus.getIntegrationSDKVersion());
        } catch (Throwable ignored) {
            //未集成
            Logger.verboseWithTag(tag, "GDTADManager not exist");
        }

        try {
            Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
            supportedPlatforms.add("TT");
            Logger.verboseWithTag(tag, "TT Version = " + TTAdSdk.getAdManager().getSDKVersion());
        } catch (Throwable ignored) {
            //未集成
            Logger.verboseWithTag(tag, "TTAdSdk not exist");
        }

        try {
            Class.forName("com.zj.zjdsp.ZjDspSdk");
            supportedPlatforms.add("ZJ");
            Logger.verboseWithTag(tag, "DSP Version = " + ZjDspSdk.getVer());
        } catch (Throwable ignored) {
            //未集成
            Logger.verboseWithTag(tag, "ZjDspSdk not exist");
        }

        // The suffix only changes the log label. It is "all" when a content-page class is also
        // present, otherwise "ad", and it does not change which key is registered.
        String ksPageNameSuffix = "ad";
        try {
            Class.forName("com.kwad.sdk.api.KsAdSDK");
            supportedPlatforms.add("ks");
            try {
                Class.forName("com.kwad.sdk.api.KsContentPage");
                ksPageNameSuffix = "all";
            } catch (Throwable ignored) {
            }
            Logger.verboseWithTag(tag, "KS-" + ksPageNameSuffix + " Version = " + KsAdSDKImpl.get().getSDKVersion());
        } catch (Throwable ignored) {
            //未集成
            Logger.verboseWithTag(tag, "KsAdSDK not exist");
        }

        try {
            //判断MBridgeSDK是否存在
            Class.forName("com.mbridge.msdk.MBridgeSDK");
            supportedPlatforms.add("MTG");
            Logger.verboseWithTag(tag, "MTG Version = " + getMtgVersion());
        } catch (Throwable ignored) {
            //未集成
            Logger.verboseWithTag(tag, "MBridgeSDK not exist");
        }

        try {
            Class.forName("com.baidu.mobads.sdk.api.BDAdConfig");
            supportedPlatforms.add("BD");
            Logger.verboseWithTag(tag, "BD Version = " + AdSettings.getSDKVersion());
        } catch (Throwable ignored) {
            Logger.verboseWithTag(tag, "BD not exist");
        }

        // Only a ClassNotFoundException from the first marker triggers the fallback class. Any
        // other error from it goes straight to the outer catch.
        try {
            try {
                Class.forName("com.sigmob.sdk.common.Constants");
            } catch (ClassNotFoundException ignored) {
                Class.forName("com.sigmob.sdk.Sigmob");
            }
            supportedPlatforms.add("sig");
            Logger.verboseWithTag(tag, "sigmob Version = " + getSigmobVersion());
        } catch (Throwable ignored) {
            Logger.verboseWithTag(tag, "sigmob not exist");
        }

        try {
            Class.forName("com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk");
            supportedPlatforms.add("volice");
            Logger.verboseWithTag(tag, "voice sdk version = " + getVoiceVersion());
        } catch (Throwable ignored) {
            Logger.verboseWithTag(tag, "voice sdk not exist");
        }

        try {
            Class.forName("com.component.dly.xzzq_ywsdk.YwSDK");
            supportedPlatforms.add("yw");
            Logger.verboseWithTag(tag, "yw sdk version = " + getYwVersion());
        } catch (Throwable ignored) {
            Logger.verboseWithTag(tag, "yw sdk not exist");
        }

        //任务模块
        try {
            // Registers zj_task without logging a version.
            Class.forName("com.zj.task.ad.ZjTask");
            supportedPlatforms.add("zj_task");
        } catch (Throwable ignored) {
            Logger.verboseWithTag(tag, "task sdk not exist");
        }

        //wx openSdk
        try {
            // Only logs this SDK's version and registers no key. Absence is silent.
            Object version = Class.forName("com.tencent.mm.opensdk.constants.Build").getDeclaredField("SDK_VERSION_NAME").get(null);
            Logger.verboseWithTag(tag, "opensdk version = " + version);
        } catch (Throwable ignored) {
        }

        //阅读
        try {
            // Both classes must load before jlym is added. If a static field can be read
            // reflectively from another class, its value is appended to the version after a dash;
            // a failed read leaves the plain version.
            Class.forName("com.tencent.smtt.sdk.WebView");
            Class.forName("com.iBookStar.views.YmConfig");
            supportedPlatforms.add("jlym");
            String sdkVer = YmConfig.getSDKVersion();
            try {
                Object channel = Class.forName("com.iBookStar.b.a").getField("b").get(null);
                sdkVer += "-" + channel;
            } catch (Throwable ignored) {

            }
            try {
                Logger.verboseWithTag(tag, "ym sdk version = " + sdkVer);
            } catch (Throwable e) {
                Logger.verboseWithTag(tag, "ym sdk not exist");
            }
        } catch (Throwable e) {
            Logger.verboseWithTag(tag, "ym sdk not exist");
        }
    }

    /**
     * Keeps the detected keys that also appear in plats, in detection order, then appends the
     * defaults, so defaults survive even when plats omits them. For example, detected [H5AD, news,
     * mini, dy, gdt, TT] with plats [TT, BD] becomes [TT, H5AD, news, mini, dy]. A default key
     * that is also listed in plats ends up twice. A null plats throws NullPointerException.
     */
    public void update(ArrayList<String> plats) {
        ArrayList<String> realPlats = new ArrayList<>();
        for (String plat : supportedPlatforms) {
            if (plats.contains(plat)) {
                realPlats.add(plat);
            }
        }
        realPlats.addAll(defaultPlatforms);
        supportedPlatforms.clear();
        supportedPlatforms.addAll(realPlats);
    }
}
