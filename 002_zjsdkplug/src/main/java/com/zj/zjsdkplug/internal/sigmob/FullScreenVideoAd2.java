/*
 * Wraps a Sigmob interstitial ad in the FullScreenVideoAdBase contract. load2 builds a request for
 * the ad id in adParams, registers this object as the SDK listener and starts loading. The SDK
 * then calls back here: load results go to the loader, and show, playback, click, close and
 * play-error events go to the listener. The inherited loaded and shown flags are shared between
 * these paths. load2 clears both, the load-success callback sets loaded, and show sets shown, so
 * show only works after a successful load and only once per load. SDK errors are also passed to
 * AdLimiter.recordEvent.
 */
package com.zj.zjsdkplug.internal.sigmob;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;
import com.zj.zjsdkplug.internal.ad6.FullScreenVideoAdBase;
import com.zj.zjsdkplug.internal.model.BaseConfig;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.loader.InterstitialAdListener;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

/**
 * sigmob插屏广告
 */
public class FullScreenVideoAd2 extends FullScreenVideoAdBase implements WindInterstitialAdListener {
    /**
     * Each load2 call replaces this with a new SDK ad. It is null until the first load, which is
     * why show and the close callback check it.
     */
    private WindInterstitialAd interstitialAd;

    public FullScreenVideoAd2(AdLoader loader, Activity activity, AdRule adParams, InterstitialAdListener listener, BaseConfig baseConfig) {
        super(loader, activity, adParams, listener, baseConfig);
    }

    @Override
    public void load2() {
        // Both flags are cleared so that show refuses until this new ad's load-success callback
        // sets loaded again. A freshly loaded ad can then be shown once more.
        loaded = false;
        shown = false;
        try {
            WindInterstitialAdRequest request = new WindInterstitialAdRequest(adParams.adId, "", null);
            request.setEnableKeepOn(true);
            interstitialAd = new WindInterstitialAd(request);
            // The listener is set before loadAd so that the load callbacks reach this object.
            interstitialAd.setWindInterstitialAdListener(this);
            interstitialAd.loadAd();
        } catch (Throwable t) {
            Logger.errorWithThrowable("FullScreenVideoAd", "loadAd error", t);
            if (loader != null) {
                // A synchronous failure while building or loading gives code 999000. The "-97_"
                // prefix tells it apart from the "-98_" used for exceptions in show.
                loader.onAdError(adParams, 999000, "-97_" + ThrowableUtils.describe(t));
            }
        }
    }

    @Override
    public void show() {
        try {
            // Without a loaded ad, the listener gets 999001 and the SDK is never asked to show.
            if (interstitialAd != null && loaded) {
                boolean ready = false;
                try {
                    // If isReady throws, ready stays false and the call falls into the 999002
                    // branch below.
                    ready = interstitialAd.isReady();
                } catch (Throwable ignored) {
                }
                // An ad that is not ready and one already shown both lead to 999002. For example,
                // a second show call after a successful first one finds shown true and reports
                // 999002.
                if (ready && !shown) {
                    interstitialAd.show(null);
                    // shown is set only after the SDK show call returns without throwing, so a
                    // failed attempt can be retried.
                    shown = true;
                } else if (listener != null) {
                    listener.onAdError(adParams, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示", true);
                }
            } else if (listener != null) {
                listener.onAdError(adParams, 999001, "广告尚未加载成功", true);
            }
        } catch (Throwable t) {
            Logger.errorWithThrowable("FullScreenVideoAd", "show error", t);
            if (listener != null) {
                listener.onAdError(adParams, 999000, "-98_" + ThrowableUtils.describe(t), true);
            }
        }
    }

    /**
     * The preload callbacks do nothing. Only the load-success and load-error callbacks change
     * state.
     */
    @Override
    public void onInterstitialAdPreLoadSuccess(String s) {

    }

    @Override
    public void onInterstitialAdPreLoadFail(String s) {

    }

    @Override
    public void onInterstitialAdLoadSuccess(String s) {
        // loaded is set before the loader is told, so a show call made from inside onAdLoaded
        // passes the check.
        loaded = true;
        if (loader != null){
            loader.onAdLoaded(adParams, this);
        }
    }

    @Override
    public void onInterstitialAdPlayStart(String s) {
        if (listener != null) {
            listener.onAdShow(adParams);
        }
    }

    @Override
    public void onInterstitialAdPlayEnd(String s) {
        if (listener != null) {
            listener.onAdSkip(adParams);
        }
    }

    @Override
    public void onInterstitialAdClicked(String s) {
        if (listener != null) {
            listener.onAdClick(adParams);
        }
    }

    @Override
    public void onInterstitialAdClosed(String s) {
        if (listener != null) {
            listener.onAdClose(adParams);
        }
        // The close event reaches the listener first. The SDK ad is then destroyed, and a failure
        // to destroy is only logged.
        if (interstitialAd != null) {
            try {
                interstitialAd.destroy();
            } catch (Throwable t) {
                Logger.errorWithThrowable("FullScreenVideoAd", "destroy error", t);
            }
        }
    }

    @Override
    public void onInterstitialAdLoadError(WindAdError windAdError, String s) {
        if (loader != null) {
            loader.onAdError(adParams, windAdError.getErrorCode(), windAdError.getMessage());
            // The AdLimiter record sits inside the loader check, so it happens only when a loader
            // is attached.
            AdLimiter.recordEvent(adParams, 4, windAdError.getErrorCode(), windAdError.getMessage());
        }
    }

    @Override
    public void onInterstitialAdPlayError(WindAdError windAdError, String s) {
        if (listener != null) {
            // The final true argument is the same flag that show passes with its own errors.
            listener.onAdError(adParams, windAdError.getErrorCode(), windAdError.getMessage(), true);
            AdLimiter.recordEvent(adParams, 4, windAdError.getErrorCode(), windAdError.getMessage());
        }
    }
}
