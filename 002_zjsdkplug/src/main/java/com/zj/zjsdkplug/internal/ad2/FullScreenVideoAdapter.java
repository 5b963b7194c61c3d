/*
 * Adapts Baidu's FullScreenVideoAd to the plugin's splash-style slot. load2 creates and loads a
 * fresh ad with this object as its SDK listener, and the SDK's callbacks then drive state.
 * onVideoDownloadSuccess sets loaded and reports to the loader, while load failures go to
 * loader.onAdError and AdLimiter.recordEvent. show, isValid2 and getErrorCode act on the loaded
 * ad, onResult forwards bidding outcomes to the SDK, and display events go to the
 * ContentAdListener.
 */
package com.zj.zjsdkplug.internal.ad2;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.zj.zjsdkplug.internal.ad6.AdStateCallback;
import com.zj.zjsdkplug.internal.ad6.SplashAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.ContentAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.ClampedCount;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

public class FullScreenVideoAdapter extends SplashAdBase implements AdStateCallback,
        FullScreenVideoAd.FullScreenVideoAdListener {
    /**
     * Replaced on every load2 and null until the first one.
     */
    private FullScreenVideoAd ad;

    public FullScreenVideoAdapter(AdLoader loader, Activity activity, AdRule p, ContentAdListener listener, ViewGroup adContainer,
                                  ClampedCount countDown) {
        super(loader, activity, p, listener, adContainer, countDown);
    }

    @Override
    public void load2() {
        // Reset first so an earlier successful load can't make isValid2 or show accept the new ad
        // before its video has been cached.
        loaded = false;
        try {
            ad = new FullScreenVideoAd(activity, adParams.adId, this, false);
            // When the slot's "init_switch" is 1, a per-slot app id from the banner AdLoader is
            // set on the ad; a blank id is ignored.
            if (adParams.extraConfig.getInt("init_switch") == 1) {
                String appSid = com.zj.zjsdkplug.internal.banner.AdLoader.getAppId(activity, adParams);
                if (StringUtils.isNotBlank(appSid)) {
                    ad.setAppSid(appSid);
                }
            }
            ad.load();
        } catch (Throwable e) {
            Logger.errorWithThrowable("SplashAd", "new FullScreenVideoAd error", e);
            // Construction or load errors are reported to the loader with code 999000 and a
            // "-132_"-prefixed description instead of being thrown.
            if (loader != null)
                loader.onAdError(adParams, 999000,
                        "-132_" + ThrowableUtils.describe(e));
        }
    }

    @Override
    public void onResult(boolean success, int sdkId, int price, int mappedCode) {
        try {
            if (success) {
                ad.biddingSuccess(String.valueOf(price));
            } else {
                ad.biddingFail(String.valueOf(mapAdCode(mappedCode)));
            }
        } catch (Throwable t) {
            Logger.warnWithStack("SplashAd", "biddingReportError...", t);
        }
    }

    @Override
    public boolean isValid2() {
        try {
            return ad != null && loaded && ad.isReady();
        } catch (Throwable e) {
            Logger.warnWithStack("SplashAd", "isReady error", e);
        }
        return false;
    }

    @Override
    public int getErrorCode() {
        try {
            if (ad != null) {
                return Integer.parseInt(ad.getECPMLevel());
            }
        } catch (Throwable e) {
            Logger.errorWithThrowable("SplashAd", "cast ECPMLevel error, lv = " + ad.getECPMLevel(), e);
        }
        return -1;
    }

    @Override
    public String getErrorMessage() {
        return adParams != null ? adParams.adId : "";
    }

    @Override
    public void show(ViewGroup container) {
        try {
            if (ad != null && loaded) {
                if (ad.isReady()) {
                    ad.show();
                } else {
                    if (listener != null) {
                        listener.onAdError(adParams, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示", true);
                    }
                }
            } else {
                if (listener != null) {
                    listener.onAdError(adParams, 999001, "广告尚未加载成功", true);
                }
            }
        } catch (Throwable e) {
            Logger.errorWithThrowable("SplashAd", "show error", e);
            if (listener != null)
                listener.onAdError(adParams, 999000, "-133_" + ThrowableUtils.describe(e), true);
        }
    }

    @Override
    public void playCompletion() {
    }

    @Override
    public void onAdSkip(float v) {

    }

    @Override
    public void onAdClick() {
        if (listener != null) {
            listener.onAdClose(adParams);
        }
    }

    @Override
    public void onAdClose(float v) {
        if (listener != null) {
            listener.onAdClick(adParams);
        }
    }

    @Override
    public void onAdFailed(String errorMessage) {
        if (loader != null) {
            loader.onAdError(adParams, 10000, errorMessage);
            AdLimiter.recordEvent(adParams, 4, 10000, errorMessage);
        }
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdShow() {
        if (listener != null) {
            listener.onAdShow(adParams);
            listener.onAdExpose(adParams);
        }
    }

    @Override
    public void onVideoDownloadFailed() {
        if (loader != null) {
            loader.onAdError(adParams, 10000, "onVideoDownloadFailed");
            AdLimiter.recordEvent(adParams, 4, 10000, "onVideoDownloadFailed");
        }
    }

    @Override
    public void onVideoDownloadSuccess() {
        // This is the only place loaded becomes true, and only when a loader is present to be
        // told.
        if (loader != null) {
            loaded = true;
            loader.onAdLoaded(adParams, this);
        }
    }
}
