/*
 * Loads and shows a Kuaishou full-screen video ad as a splash ad, using the ad position id from
 * adParams. load2 requests the ad, and FullScreenLoadListener receives the result, stores the
 * first ad, marks the instance loaded and notifies the loader. show then plays the stored ad, and
 * this object receives its playback callbacks and passes them to the content listener. Load
 * failures go to the loader and show-time failures go to the listener, each with its own error
 * code.
 */
package com.zj.zjsdkplug.internal.feedbanner;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.zj.zjsdkplug.internal.ad6.AdStateCallback;
import com.zj.zjsdkplug.internal.ad6.SplashAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.ContentAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.ClampedCount;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.List;

/**
 * 快手全屏开屏广告
 */
public class KsFullScreenSplashAd extends SplashAdBase implements AdStateCallback, KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    /**
     * Holds the ad returned by the SDK. It stays null until a successful load callback stores the
     * first list item; show, isValid2, getErrorCode and onResult check it for null before using
     * it.
     */
    private KsFullScreenVideoAd fullScreenAd;

    public KsFullScreenSplashAd(AdLoader loader, Activity activity, AdRule adRule, ContentAdListener listener, ViewGroup container, ClampedCount clampedCount) {
        super(loader, activity, adRule, listener, container, clampedCount);
    }

    @Override
    public void onPageDismiss() {
        if (listener != null) {
            listener.onAdClick(adParams);
        }
    }

    @Override
    public void onVideoPlayEnd() {

    }

    @Override
    public void onSkippedVideo() {
    }

    /**
     * The extra code is turned into a string for the listener. The event is recorded in AdLimiter
     * only when a listener exists.
     */
    @Override
    public void onVideoPlayError(int code, int extra) {
        if (listener != null) {
            listener.onAdError(adParams, code, Integer.toString(extra), true);
            AdLimiter.recordEvent(adParams, 4, code, Integer.toString(extra));
        }
    }

    /**
     * Playback start reports both show and expose to the listener, in that order.
     */
    @Override
    public void onVideoPlayStart() {
        if (listener != null) {
            listener.onAdShow(adParams);
            listener.onAdExpose(adParams);
        }
    }

    /**
     * Clears loaded first, so a previous ad cannot pass the check in show while a new request is
     * pending. Each early failure reports its own code to the loader and returns without
     * requesting an ad.
     */
    @Override
    public void load2() {
        this.loaded = false;
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            if (loader != null) {
                loader.onAdError(adParams, 999988, "SDK初始化异常");
            }
            return;
        }

        long adPosId;
        try {
            // The ad id must be a decimal long. For example, "123" becomes 123L, while "abc" ends
            // the load with code 999987.
            adPosId = Long.parseLong(adParams.adId);
        } catch (NumberFormatException e) {
            if (loader != null) {
                loader.onAdError(adParams, 999987, "posId解析异常");
            }
            return;
        }
        try {
            // The result arrives later on FullScreenLoadListener, which gets this instance as its
            // owner. A synchronous throw from the SDK is reported with code 999000.
            loadManager.loadFullScreenVideoAd(new KsScene.Builder(adPosId).build(), new FullScreenLoadListener(this));
        } catch (Throwable e) {
            Logger.errorWithThrowable("SplashAd", "loadFullScreenVideoAd error", e);
            if (loader != null) {
                loader.onAdError(adParams, 999000, "-124_" + ThrowableUtils.describe(e));
            }
        }
    }

    /**
     * Only a successful result passes winPrice to the SDK as the bid eCPM. The status and ad
     * arguments are not used, and a result before any ad is loaded does nothing.
     */
    @Override
    public void onResult(boolean success, int status, int winPrice, int ad) {
        try {
            if (fullScreenAd != null && success) {
                fullScreenAd.setBidEcpm(winPrice);
            }
        } catch (Throwable e) {
            Logger.warnWithStack("SplashAd", "setBidEcpm error", e);
        }
    }

    /**
     * Returns false when no ad is held or the SDK call throws; otherwise returns the SDK's enabled
     * state for the ad.
     */
    @Override
    public boolean isValid2() {
        boolean isValid = false;
        try {
            if (fullScreenAd != null) {
                isValid = fullScreenAd.isAdEnable();
            }
        } catch (Throwable e) {
            Logger.warnWithStack("SplashAd", "isAdEnable error", e);
        }
        return isValid;
    }

    /**
     * Returns the stored ad's eCPM from the SDK, or -1 when no ad is held or the call throws.
     */
    @Override
    public int getErrorCode() {
        try {
            if (null != fullScreenAd) {
                return fullScreenAd.getECPM();
            }
        } catch (Throwable e) {
            Logger.errorWithThrowable("SplashAd", "hECPM error", e);
        }
        return -1;
    }

    @Override
    public String getErrorMessage() {
        return adParams != null ? adParams.adId : "";
    }

    /**
     * Plays only when an ad is held and loaded is true; otherwise it reports code 40003 to the
     * listener. Sound follows config.visible. The interaction listener is set before playback
     * starts so the playback callbacks reach this object.
     */
    @Override
    public void show(ViewGroup container) {
        try {
            if (this.fullScreenAd != null && super.loaded) {
                KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().videoSoundEnable(this.config.visible).build();
                this.fullScreenAd.setFullScreenVideoAdInteractionListener(this);
                this.fullScreenAd.showFullScreenVideoAd(super.activity, config);
            } else {
                if (super.listener != null) {
                    super.listener.onAdError(adParams, 40003, "暂无可用开屏广告，请等待缓存加载或者重新刷新", true);
                }
            }
        } catch (Throwable e) {
            Logger.errorWithThrowable("SplashAd", "showFullScreenVideoAd error", e);
            if (super.listener != null) {
                super.listener.onAdError(adParams, 999000, "-125_" + ThrowableUtils.describe(e), true);
            }
        }
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClose(adParams);
        }
    }

    /**
     * Receives the SDK load result and writes the ad and loaded state back into its owner through
     * the static helpers below.
     */
    public class FullScreenLoadListener implements KsLoadManager.FullScreenVideoAdListener {

        private final KsFullScreenSplashAd owner;

        public FullScreenLoadListener(KsFullScreenSplashAd owner) {
            this.owner = owner;
        }

        @Override
        public void onError(int code, String msg) {
            if (getCallback(owner) != null) {
                getBidCallback(owner).onAdError(owner.adParams, code, msg);
                AdLimiter.recordEvent(owner.adParams, 4, code, msg);
            }
        }

        @Override
        public void onRequestResult(int requestType) {

        }

        @Override
        public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> ksFullScreenVideoAds) {

        }

        @Override
        public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> ksFullScreenVideoAds) {
            // Only the first ad in the list is used. A null or empty list, a null first item or a
            // null loader all lead to code 999986, which is reported only when a loader exists.
            if (ksFullScreenVideoAds != null && ksFullScreenVideoAds.size() > 0) {
                KsFullScreenVideoAd videoAd = ksFullScreenVideoAds.get(0);
                if (videoAd != null && getErrorCallback(owner) != null) {
                    // The ad is stored and loaded is set before onAdLoaded runs, so the loader can
                    // call show right away.
                    setFullScreenAd(owner, videoAd);
                    setReady(owner, true);
                    getLoadCallback(owner).onAdLoaded(KsFullScreenSplashAd.this.adParams, owner);
                    return;
                }
            }
            if (getClickCallback(owner) != null) {
                getReportCallback(owner).onAdError(owner.adParams, 999986, "adList is empty");
            }
        }
    }

    /**
     * Each static accessor in this group returns the owner's loader, and each setter returns the
     * value it assigned.
     */
    public static AdLoader getReportCallback(KsFullScreenSplashAd owner) {
        return owner.loader;
    }

    public static AdLoader getClickCallback(KsFullScreenSplashAd owner) {
        return owner.loader;
    }

    public static AdLoader getLoadCallback(KsFullScreenSplashAd owner) {
        return owner.loader;
    }

    public static AdLoader getErrorCallback(KsFullScreenSplashAd owner) {
        return owner.loader;
    }

    public static AdLoader getBidCallback(KsFullScreenSplashAd owner) {
        return owner.loader;
    }

    public static boolean setReady(KsFullScreenSplashAd owner, boolean loaded) {
        return owner.loaded = loaded;
    }

    public static AdLoader getCallback(KsFullScreenSplashAd owner) {
        return owner.loader;
    }

    public static KsFullScreenVideoAd setFullScreenAd(KsFullScreenSplashAd owner, KsFullScreenVideoAd videoAd) {
        return owner.fullScreenAd = videoAd;
    }
}
