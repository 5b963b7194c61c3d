/*
 * Wraps the GDT unified interstitial ad as a full-screen ad for the loader and listener pipeline.
 * load2 releases any earlier ad, builds a new one with video options and requests it. The SDK then
 * answers through the callback methods here, and onRenderSuccess sets loaded and hands this
 * adapter to the loader. show displays the ad only once loaded is true; otherwise it reports an
 * error to the content listener. Load failures go to the loader and display-time failures to the
 * listener, and SDK no-ad, render and video errors are also recorded in AdLimiter.
 */
package com.zj.zjsdkplug.internal.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdkplug.internal.ad6.AdStateCallback;
import com.zj.zjsdkplug.internal.ad6.SplashAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.download.DownloadConfirm;
import com.zj.zjsdkplug.internal.loader.ContentAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.ClampedCount;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

/**
 * SDK实际插屏广告实现类
 */
public class GdtInterstitialAdapter extends SplashAdBase implements
        AdStateCallback,
        UnifiedInterstitialADListener,
        UnifiedInterstitialMediaListener {
    /**
     * Replaced on each load2 call; the methods below check it for null before use.
     */
    private UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialAdapter(AdLoader loader, Activity activity,
                                  AdRule adParams,
                                  ContentAdListener listener,
                                  ViewGroup container, ClampedCount creator) {
        super(loader, activity, adParams, listener, container, creator);
    }

    @Override
    public void load2() {
        // Closes and destroys the previous ad first, so only one instance is held at a time.
        // Cleanup errors are logged, and the field is cleared either way.
        if (interstitialAd != null) {
            try {
                interstitialAd.close();
                interstitialAd.destroy();
            } catch (Throwable throwable) {
                Logger.errorWithThrowable("SplashAd", "close error", throwable);
            }
            interstitialAd = null;
        }
        // Reset before the new request so that isValid2 stays false until onRenderSuccess fires
        // for this ad.
        loaded = false;
        try {
            interstitialAd = new UnifiedInterstitialAD(activity, adParams.adId, this);
            // Autoplay is muted when the config is not visible; the autoplay policy 1 and the
            // unmuted detail page are passed to the SDK as fixed values.
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(!this.config.visible)
                    .setAutoPlayPolicy(1)
                    .setDetailPageMuted(false)
                    .build();

            interstitialAd.setVideoOption(videoOption);
            // The video length bounds 5 and 30 are set before loading. The result arrives later
            // through onRenderSuccess, onRenderFail or onNoAD.
            interstitialAd.setMinVideoDuration(5);
            interstitialAd.setMaxVideoDuration(30);
            interstitialAd.loadFullScreenAD();
        } catch (Throwable throwable) {
            Logger.errorWithThrowable("SplashAd", "loadFullScreenAD error", throwable);
            // Failures during the synchronous part go to the loader as code 999000, with a message
            // of "-122_" followed by the throwable's description.
            if (loader != null) {
                loader.onAdError(adParams, 999000,
                        ("-122_" + ThrowableUtils.describe(throwable)));
            }
        }
    }

    @Override
    public boolean isValid2() {
        return interstitialAd != null && loaded;
    }

    @Override
    public String getErrorMessage() {
        return adParams == null ? "" : adParams.adId;
    }

    /**
     * Returns the current ad's ECPM from the SDK, or -1 when there is no ad or the call throws.
     */
    @Override
    public int getErrorCode() {
        try {
            if (interstitialAd != null) {
                return interstitialAd.getECPM();
            }
        } catch (Throwable throwable) {
            Logger.errorWithThrowable("SplashAd", "hECPM error", throwable);
        }
        return -1;
    }

    @Override
    public void show(ViewGroup impossible) {
        try {
            if (interstitialAd != null && loaded) {
                // Only pattern type 2 gets this adapter as its media listener, so the video
                // callbacks below are wired only for that type; of those, only onVideoError acts.
                if (interstitialAd.getAdPatternType() == 2) {
                    interstitialAd.setMediaListener(this);
                }
                // A rule with the confirm dialog enabled routes download prompts through the
                // shared DownloadConfirm listener.
                if (adParams.extraConfig.isConfirmDialog()) {
                    interstitialAd.setDownloadConfirmListener(DownloadConfirm.confirmListener);
                }
                interstitialAd.showFullScreenAD(this.activity);
            } else {
                // When the ad is not loaded, this reports code 999001 with a fixed message to the
                // content listener, using the same true flag as the other display errors.
                if (listener != null) {
                    listener.onAdError(adParams, 999001,
                            "\u5e7f\u544a\u5c1a\u672a\u52a0\u8f7d\u6210\u529f", true);
                }
            }
        } catch (Throwable throwable) {
            Logger.errorWithThrowable("SplashAd", "showFullScreenAD error", throwable);
            if (listener != null) {
                listener.onAdError(adParams, 999000,
                        "-123_" + ThrowableUtils.describe(throwable), true);
            }
        }
    }

    @Override
    public void onResult(boolean winNotification, int todoEcpm, int fromEcpm, int type) {
        try {
            if (interstitialAd != null) {
                if (winNotification) {
                    interstitialAd.sendWinNotification(todoEcpm);
                } else {
                    interstitialAd.sendLossNotification(todoEcpm, mapAdType(type), "2");
                }
            }
        } catch (Throwable throwable) {
            Logger.warnWithStack("SplashAd", "sendNotification error", throwable);
        }
    }

    public void onADClicked() {
        if (listener != null) {
            listener.onAdClose(adParams);
        }
    }

    public void onADClosed() {
        if (listener != null) {
            listener.onAdClick(adParams);
        }
    }

    public void onADExposure() {
        if (listener != null) {
            listener.onAdExpose(adParams);
        }
    }

    public void onADLeftApplication() {
    }

    public void onADOpened() {
        if (listener != null) {
            listener.onAdShow(adParams);
        }
    }

    /**
     * Receiving the ad does not mark it loaded; that waits for onRenderSuccess.
     */
    public void onADReceive() {
    }

    /**
     * No-ad is a load failure, so it goes to the loader and is recorded in AdLimiter as event 4
     * with the SDK code and message; nothing happens when loader is null.
     */
    public void onNoAD(AdError adError) {
        if (loader != null) {
            loader.onAdError(adParams, adError.getErrorCode(), adError.getErrorMsg());
            AdLimiter.recordEvent(adParams, 4, adError.getErrorCode(),
                    adError.getErrorMsg());
        }
    }

    /**
     * A render failure takes the same path as onNoAD, with code 6000 and a fixed message.
     */
    public void onRenderFail() {
        if (loader != null) {
            loader.onAdError(adParams, 6000,
                    "\u6e32\u67d3\u5931\u8d25");
            AdLimiter.recordEvent(adParams, 4, 6000,
                    "\u6e32\u67d3\u5931\u8d25");
        }
    }

    /**
     * loaded is set only when a loader exists, so without one isValid2 stays false and show
     * reports 999001.
     */
    public void onRenderSuccess() {
        if (loader != null) {
            loaded = true;
            loader.onAdLoaded(adParams, this);
        }
    }

    public void onVideoCached() {
    }

    public void onVideoComplete() {
    }

    /**
     * Video errors occur during display, so they go to the content listener with the true flag and
     * are recorded in AdLimiter as event 4.
     */
    public void onVideoError(AdError adError) {
        if (listener != null) {
            listener.onAdError(adParams, adError.getErrorCode(), adError.getErrorMsg(), true);
            AdLimiter.recordEvent(adParams, 4, adError.getErrorCode(),
                    adError.getErrorMsg());
        }
    }

    public void onVideoInit() {
    }

    public void onVideoLoading() {
    }

    public void onVideoPageClose() {
    }

    public void onVideoPageOpen() {
    }

    public void onVideoPause() {
    }

    public void onVideoReady(long l) {
    }

    public void onVideoStart() {
    }
}
