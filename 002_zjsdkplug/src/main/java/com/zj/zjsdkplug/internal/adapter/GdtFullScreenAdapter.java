/*
 * Drives a GDT unified interstitial ad in full-screen mode and feeds its events into the plugin.
 * load2 discards any previous ad, builds a new one with this adapter as its ad listener and starts
 * loading. The ad counts as loaded only once onRenderSuccess fires, and load failures go to
 * loader. show displays it once, and exposure, click, close and video events then go to listener.
 * getErrorCode and onResult expose the ad's eCPM and send win or loss notifications back to the
 * SDK.
 */
package com.zj.zjsdkplug.internal.adapter;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdkplug.internal.ad6.AdStateCallback;
import com.zj.zjsdkplug.internal.ad6.FullScreenVideoAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.download.DownloadConfirm;
import com.zj.zjsdkplug.internal.loader.InterstitialAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.BaseConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

public class GdtFullScreenAdapter extends FullScreenVideoAdBase implements AdStateCallback, UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    /**
     * Replaced on each load2; isValid2, show, getErrorCode and onResult all act on the current
     * instance.
     */
    private UnifiedInterstitialAD fullScreenAd;

    public GdtFullScreenAdapter(AdLoader adPlacement, Activity activity, AdRule adParams, InterstitialAdListener loader, BaseConfig config) {
        super(adPlacement, activity, adParams, loader, config);
    }

    /**
     * Receiving is not treated as loaded; that waits for onRenderSuccess.
     */
    @Override
    public void onADReceive() {

    }

    @Override
    public void onADExposure() {
        if (listener != null) {
            listener.onAdShow(adParams);
        }
    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADClicked() {
        if (listener != null) {
            listener.onAdClick(adParams);
        }
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClosed() {
        if (listener != null) {
            listener.onAdClose(adParams);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        if (loader != null) {
            loader.onAdError(adParams, adError.getErrorCode(), adError.getErrorMsg());
            AdLimiter.recordEvent(adParams, 4, adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onRenderSuccess() {
        // The ad becomes showable only after rendering, so loaded is set here and the adapter is
        // handed to the loader.
        if (loader != null) {
            loaded = true;
            loader.onAdLoaded(adParams, this);
        }
    }

    @Override
    public void onRenderFail() {
        if (loader != null) {
            // Rendering failures use the fixed code 6000, both for the loader and for the
            // AdLimiter record.
            loader.onAdError(adParams, 6000, "渲染失败");
            AdLimiter.recordEvent(adParams, 4, 6000, "渲染失败");
        }
    }

    @Override
    public boolean isValid2() {
        // Valid from a successful render until the first show, and again only after a new load2.
        return fullScreenAd != null && loaded && !shown;
    }

    @Override
    public int getErrorCode() {
        // Returns the SDK's eCPM for the current ad, or -1 when there is no ad or the query
        // throws.
        try {
            if (fullScreenAd != null) {
                return fullScreenAd.getECPM();
            }
        } catch (Throwable e) {
            Logger.errorWithThrowable("FullScreenVideoAd", "hECPM error", e);
        }
        return -1;
    }

    @Override
    public String getErrorMessage() {
        // Returns an empty string when there is no rule.
        return adParams != null ? adParams.adId : "";
    }

    @Override
    public void onResult(boolean win, int ecpm, int winEcpm, int adType) {
        try {
            // A win reports the given price, and a loss reports it with the mapped ad type;
            // failures are only logged.
            if (fullScreenAd != null) {
                if (win) {
                    fullScreenAd.sendWinNotification(ecpm);
                } else {
                    fullScreenAd.sendLossNotification(ecpm, mapAdType(adType), "2");
                }
            }
        } catch (Throwable e) {
            Logger.warnWithStack("FullScreenVideoAd", "sendNotification error", e);
        }
    }


    @Override
    public void load2() {
        // Any earlier ad is closed and destroyed before being replaced; teardown errors are only
        // logged and the reference is dropped anyway.
        if (fullScreenAd != null) {
            try {
                fullScreenAd.close();
                fullScreenAd.destroy();
            } catch (Throwable e) {
                Logger.errorWithThrowable("FullScreenVideoAd", "close error", e);
            }
            fullScreenAd = null;
        }
        // The flags are reset before creation, so a failure below leaves the adapter unloaded and
        // unshown.
        loaded = false;
        shown = false;
        try {
            fullScreenAd = new UnifiedInterstitialAD(activity, adParams.adId, this);
            // Autoplay is muted when config.visible is false, while the detail page always plays
            // with sound.
            VideoOption vo = new VideoOption.Builder().setAutoPlayMuted(!config.visible).setAutoPlayPolicy(1)
                    .setDetailPageMuted(false).build();
            fullScreenAd.setVideoOption(vo);
            // Video length is limited to 10..30, the same bounds the express adapter sets.
            fullScreenAd.setMinVideoDuration(10);
            fullScreenAd.setMaxVideoDuration(30);
            fullScreenAd.loadFullScreenAD();
        } catch (Throwable e) {
            Logger.errorWithThrowable("FullScreenVideoAd", "loadFullScreenAD error", e);
            if (loader != null) {
                loader.onAdError(adParams, 999000, "-61_" + ThrowableUtils.describe(e));
            }
        }
    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoReady(long duration) {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoComplete() {
        // Video completion is forwarded to the listener as onAdSkip.
        if (listener != null) {
            listener.onAdSkip(adParams);
        }
    }

    @Override
    public void onVideoError(AdError adError) {
        if (listener != null) {
            // Playback errors are reported through listener with the final flag true and recorded
            // with AdLimiter.
            listener.onAdError(adParams, adError.getErrorCode(), adError.getErrorMsg(), true);
            AdLimiter.recordEvent(adParams, 4, adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onVideoPageOpen() {

    }

    @Override
    public void onVideoPageClose() {

    }

    @Override
    public void show() {
        try {
            // Showing needs a rendered ad; otherwise code 999001 is sent to listener.
            if (fullScreenAd == null || !loaded) {
                if (listener != null) {
                    listener.onAdError(adParams, 999001, "广告尚未加载成功", true);
                }
                return;
            }
            // shown is set only after showFullScreenAD returns, so a throw from it leaves the ad
            // showable for another attempt; a second show after a success reports 999002.
            if (!shown) {
                // Only pattern type 2 gets this adapter as its media listener, so the video
                // callbacks here fire only for that type.
                if (fullScreenAd.getAdPatternType() == 2) {
                    fullScreenAd.setMediaListener(this);
                }
                if (adParams.extraConfig.isConfirmDialog()) {
                    fullScreenAd.setDownloadConfirmListener(DownloadConfirm.confirmListener);
                }
                fullScreenAd.showFullScreenAD(activity);
                shown = true;
            } else {
                if (listener != null) {
                    listener.onAdError(adParams, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示", true);
                }
            }
        } catch (Throwable e) {
            Logger.errorWithThrowable("FullScreenVideoAd", "showFullScreenAD error", e);
            if (listener != null) {
                listener.onAdError(adParams, 999000, "-62_" + ThrowableUtils.describe(e), true);
            }
        }
    }

}
