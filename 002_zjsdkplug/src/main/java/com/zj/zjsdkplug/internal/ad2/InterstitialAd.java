/*
 * Adapts the Baidu express interstitial ad to the shared interstitial base class and its bidding
 * callback. load2 destroys any previous SDK ad, builds a new one configured from extraConfig, and
 * starts loading with this object as listener. Depending on the SDK, either onADLoaded or
 * onAdCacheSuccess sets loaded and tells the loader; the choice depends on whether the listener
 * interface declares onAdCacheSuccess. showAd shows the ad once per load, exposure, click and
 * close events go to the listener, and failures from onAdFailed and onNoAd are also recorded with
 * AdLimiter.
 */
package com.zj.zjsdkplug.internal.ad2;

import android.app.Activity;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;

import com.zj.zjsdkplug.internal.ad6.AdStateCallback;
import com.zj.zjsdkplug.internal.ad6.InterstitialAdBase;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.FeedAdListener;
import com.zj.zjsdkplug.internal.model.BaseConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

/**
 *  百度插页
 */
public class InterstitialAd extends InterstitialAdBase implements AdStateCallback, ExpressInterstitialListener {


    @Override
    public int getErrorCode() {
        // Returns the SDK's ECPM level parsed as an int, or -1 when no ad exists or the level is
        // not numeric.
        try {
            if (interstitialAd != null) {
                return Integer.parseInt(interstitialAd.getECPMLevel());
            }
        } catch (Throwable t) {
            Logger.errorWithThrowable("InterstitialAd", "cast ECPMLevel error, lv = " + interstitialAd.getECPMLevel(), t);
        }
        return -1;
    }

    @Override
    public String getErrorMessage() {
        return adParams != null ? adParams.adId : "";
    }

    /**
     * Held only until the next load2, which destroys it before creating a new one.
     */
    private ExpressInterstitialAd interstitialAd;
    public InterstitialAd(AdLoader adPlacement, Activity activity, AdRule ex_ad, FeedAdListener listener, BaseConfig ex_config) {
        super(adPlacement, activity, ex_ad, listener,ex_config);

    }

    @Override
    public void load2() {
        loaded = false;
        shown = false;
        try {
            // Destroying the previous SDK ad first means only one instance is held at a time.
            if (interstitialAd != null) {
                interstitialAd.destroy();
                interstitialAd = null;
            }
            interstitialAd = new ExpressInterstitialAd(activity, adParams.adId);
            if (adParams.extraConfig.getInt("init_switch") == 1) {
                String appId = com.zj.zjsdkplug.internal.banner.AdLoader.getAppId(activity, adParams);
                if (StringUtils.isNotBlank(appId)) {
                    interstitialAd.setAppSid(appId);
                }
            }
            // Whether the SDK shows its confirm-dialog frame comes from the placement's extra
            // config.
            interstitialAd.setDialogFrame(adParams.extraConfig.isConfirmDialog());
            interstitialAd.setLoadListener(this);
            interstitialAd.load();
        } catch (Throwable e) {
            Logger.errorWithThrowable("InterstitialAd", "load error", e);
            if (loader != null) {
                loader.onAdError(adParams, 999000, "-21_" +ThrowableUtils.describe(e));
            }
        }
    }

    @Override
    public void onAdFailed(int code, String msg) {
        if (loader != null) {
            loader.onAdError(adParams, code, msg);
            AdLimiter.recordEvent(adParams, 4, code, msg);
        }
    }

    @Override
    public void onResult(boolean success, int tier, int was, int errorCode) {
        try {
            if (success) {
                interstitialAd.biddingSuccess(String.valueOf(was));
            } else {
                interstitialAd.biddingFail(String.valueOf(mapAdCode(errorCode)));
            }
        } catch (Throwable e) {
            Logger.warnWithStack("InterstitialAd", "biddingReportError...", e);
        }
    }

    @Override
    public void onNoAd(int code, String msg) {
        if (loader != null) {
            loader.onAdError(adParams, code, msg);
            AdLimiter.recordEvent(adParams, 4, code, msg);
        }
    }

    @Override
    public boolean isValid2() {
        try {
            // True only after a load report, while the SDK says ready and before showAd; an
            // exception from isReady counts as not valid.
            return loaded && interstitialAd != null && interstitialAd.isReady() && !shown;
        } catch (Throwable e) {
            Logger.warnWithStack("InterstitialAd", "isReady error", e);
        }
        return false;
    }

    @Override
    public void showAd(boolean ad) {
        try {
            // Order: not created or not loaded gives 999001, already shown gives 999002, otherwise
            // the ad is shown on the stored activity and marked shown.
            if (interstitialAd == null || !loaded) {
                if (listener != null) {
                    listener.onAdError(adParams, 999001, "\u5e7f\u544a\u5c1a\u672a\u52a0\u8f7d\u6210\u529f", true);
                }
            } else if (shown) {
                if (listener != null) {
                    listener.onAdError(adParams, 999002,
                            "\u6b64\u6761\u5e7f\u544a\u5df2\u7ecf\u5c55\u793a\u8fc7\uff0c\u8bf7\u518d\u6b21\u8bf7\u6c42\u5e7f\u544a\u540e\u8fdb\u884c\u5e7f\u544a\u5c55\u793a",
                            true);
                }
            } else {
                interstitialAd.show(activity);
                shown = true;
            }
        } catch (Throwable e) {
            Logger.errorWithThrowable("InterstitialAd", "show error", e);
            if (listener != null) {
                listener.onAdError(adParams, 999000, "-22_" +ThrowableUtils.describe(e), true);
            }
        }
    }
    @Override
    public void onADLoaded() {
        // SDK versions that know onAdCacheSuccess report the load there instead
        try {
            // getMethod throws when the interface lacks onAdCacheSuccess, so only then is the load
            // reported here; otherwise onAdCacheSuccess reports it, which avoids reporting twice.
            ExpressInterstitialListener.class.getMethod("onAdCacheSuccess");
        } catch (Throwable t) {
            if (loader != null) {
                loaded = true;
                loader.onAdLoaded(adParams, this);
            }
        }
    }

    @Override
    public void onVideoDownloadSuccess() {
    }

    @Override
    public void onVideoDownloadFailed() {
    }

    @Override
    public void onADExposed() {
        if (listener != null) {
            listener.onAdShow(adParams);
        }
    }

    @Override
    public void onADExposureFailed() {
        // Exposure failure goes to the listener with code 10006 and is also recorded with
        // AdLimiter.
        if (listener != null) {
            listener.onAdError(adParams, 10006, "onADExposureFailed", true);
            AdLimiter.recordEvent(adParams, 4, 10006, "onADExposureFailed");
        }
    }

    @Override
    public void onAdClick() {
        if (listener != null) {
            listener.onAdClick(adParams);
        }
    }

    @Override
    public void onAdClose() {
        if (listener != null) {
            listener.onAdClose(adParams);
        }
    }

    @Override
    public void onLpClosed() {
        // 落地页收起时回调
    }


    /**
     * 插屏广告资源和素材加载回调，表示广告物料已经缓存成功，可以调用show()投放广告了
     * 部分版本的ExpressInterstitialListener没有该方法，onADLoaded中用反射判断
     */
    public void onAdCacheSuccess() {
        // Declared without @Override so the class still builds against listener interfaces that
        // lack this method.
        if (loader != null) {
            loaded = true;
            loader.onAdLoaded(adParams, this);
        }
    }

    /**
     * 插屏广告素材加载失败回调
     */
    public void onAdCacheFailed() {
        // Cache failure is reported to the loader with code 10006.
        if (loader != null) {
            loader.onAdError(adParams, 10006, "onAdCacheFailed");
        }
    }
}
