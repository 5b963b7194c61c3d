/*
 * Adapts the Baidu full-screen video ad to the shared full-screen video base class and its bidding
 * callback. load2 creates and loads a new SDK ad with this object as listener, and the ad counts
 * as loaded only when the video download succeeds, which is when the loader is told. show() plays
 * it once per load, provided the SDK still reports it ready, and show, click, close and completion
 * events go to the listener. Bidding outcomes go back to the SDK through onResult, and
 * getErrorCode exposes the SDK's ECPM level as an int.
 */
package com.zj.zjsdkplug.internal.ad2;

import android.app.Activity;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;

import com.zj.zjsdkplug.internal.ad6.AdStateCallback;
import com.zj.zjsdkplug.internal.ad6.FullScreenVideoAdBase;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.InterstitialAdListener;
import com.zj.zjsdkplug.internal.model.BaseConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

/**
 * 百度全屏视频
 */
public class FullScreenAd extends FullScreenVideoAdBase implements AdStateCallback, FullScreenVideoAd.FullScreenVideoAdListener {

    /**
     * Replaced on every load2 and null before the first one.
     */
    private FullScreenVideoAd fullScreenVideoAd;

    public FullScreenAd(AdLoader adPlacement, Activity activity, AdRule ex_ad, InterstitialAdListener listener, BaseConfig ex_config) {
        super(adPlacement, activity, ex_ad, listener,ex_config);
    }

    @Override
    public void onResult(boolean success, int tier,int was, int errorCode) {
        try {
            if (success) {
                fullScreenVideoAd.biddingSuccess(String.valueOf(was));
            } else {
                fullScreenVideoAd.biddingFail(String.valueOf(mapAdCode(errorCode)));
            }
        } catch (Throwable e) {
            Logger.warnWithStack("FullScreenVideoAd", "biddingReportError...", e);
        }
    }

    @Override
    public boolean isValid2() {
        try {
            // True only after a download-success report, while the SDK says ready and before
            // show(); an exception from isReady counts as not valid.
            return loaded && fullScreenVideoAd != null && fullScreenVideoAd.isReady() && !shown;
        } catch (Throwable e) {
            Logger.warnWithStack("FullScreenVideoAd", "isReady error", e);
        }
        return false;
    }

    @Override
    public int getErrorCode() {
        // Returns the SDK's ECPM level parsed as an int, or -1 when there is no ad or the level is
        // not a number, e.g. null or "A".
        try {
            if (fullScreenVideoAd != null) {
                return Integer.parseInt(fullScreenVideoAd.getECPMLevel());
            }
        } catch (Throwable t) {
            Logger.errorWithThrowable("FullScreenVideoAd", "cast ECPMLevel error, lv = " + fullScreenVideoAd.getECPMLevel(), t);
        }
        return -1;
    }

    @Override
    public String getErrorMessage() {
        // The ad id is returned, or an empty string when there are no params.
        return adParams != null ? adParams.adId : "";
    }


    @Override
    public void load2() {
        loaded = false;
        shown = false;
        try {
            fullScreenVideoAd = new FullScreenVideoAd(activity, adParams.adId, this, false);
            // As with the banner, only an init_switch of 1 applies a non-blank app id.
            if (adParams.extraConfig.getInt("init_switch") == 1) {
                String appId = com.zj.zjsdkplug.internal.banner.AdLoader.getAppId(activity, adParams);
                if (StringUtils.isNotBlank(appId)) {
                    fullScreenVideoAd.setAppSid(appId);
                }
            }
            // load() only starts the request; the outcome arrives through onVideoDownloadSuccess
            // or the failure callbacks.
            fullScreenVideoAd.load();
        } catch (Throwable e) {
            Logger.errorWithThrowable("FullScreenVideoAd", "new FullScreenVideoAd error", e);
            if (loader != null) {
                loader.onAdError(adParams, 999000, "-23_" +ThrowableUtils.describe(e));
            }
        }
    }

    @Override
    public void show() {
        try {
            // Order: not created or not downloaded gives 999001; already shown or no longer ready
            // gives 999002; otherwise the video plays and is marked shown.
            if (fullScreenVideoAd == null || !loaded) {
                if (listener != null) {
                    listener.onAdError(adParams, 999001, "\u5e7f\u544a\u5c1a\u672a\u52a0\u8f7d\u6210\u529f", true);
                }
            } else if (shown || !fullScreenVideoAd.isReady()) {
                if (listener != null) {
                    listener.onAdError(adParams, 999002,
                            "\u6b64\u6761\u5e7f\u544a\u5df2\u7ecf\u5c55\u793a\u8fc7\uff0c\u8bf7\u518d\u6b21\u8bf7\u6c42\u5e7f\u544a\u540e\u8fdb\u884c\u5e7f\u544a\u5c55\u793a",
                            true);
                }
            } else {
                fullScreenVideoAd.show();
                shown = true;
            }
        } catch (Throwable e) {
            Logger.errorWithThrowable("FullScreenVideoAd", "show error", e);
            if (listener != null) {
                listener.onAdError(adParams, 999000, "-24_" +ThrowableUtils.describe(e), true);
            }
        }
    }

    @Override
    public void onAdShow() {
        if (listener != null) {
            listener.onAdShow(adParams);
        }
    }

    @Override
    public void onAdClick() {
        if (listener != null) {
            listener.onAdClick(adParams);
        }
    }

    @Override
    public void onAdClose(float v) {
        if (listener != null) {
            listener.onAdClose(adParams);
        }
    }

    @Override
    public void playCompletion() {
        if (listener != null) {
            listener.onAdSkip(adParams);
        }
    }

    @Override
    public void onAdSkip(float v) {/* do nothing */}

    @Override
    public void onAdFailed(String s) {
        // SDK load failures use code 10000 and are recorded with AdLimiter, but only when a loader
        // is present.
        if (loader != null) {
            loader.onAdError(adParams, 10000, s);
            AdLimiter.recordEvent(adParams, 4, 10000, s);
        }
    }

    @Override
    public void onVideoDownloadSuccess() {
        // The finished video download, not onAdLoaded, marks the ad loaded and lets show()
        // proceed.
        if (loader != null) {
            loaded = true;
            loader.onAdLoaded(adParams, this);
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
    public void onAdLoaded() {
        //此回调不作处理，不通知AdLoader广告缓存成功
    }
}
