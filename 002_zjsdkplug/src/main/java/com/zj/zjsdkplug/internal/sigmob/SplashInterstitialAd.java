/*
 * Serves a Sigmob interstitial ad through the SplashAdBase contract, so that it can fill a splash
 * slot. load2 clears the inherited loaded flag, builds a request for the ad id, registers this
 * object as the SDK listener and loads. The load-success callback then sets loaded and notifies
 * the loader. show is gated only by loaded and the SDK's isReady, and it lets the SDK display the
 * ad itself. Playback, click, close and error callbacks are turned into splash listener events,
 * and SDK errors are also recorded in AdLimiter.
 */
package com.zj.zjsdkplug.internal.sigmob;

import android.app.Activity;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;
import com.zj.zjsdkplug.internal.ad6.SplashAdBase;
import com.zj.zjsdkplug.internal.model.ClampedCount;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.loader.ContentAdListener;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

/**
 * sigmob插屏兼用开屏广告
 */
public class SplashInterstitialAd extends SplashAdBase implements WindInterstitialAdListener {
    /**
     * Each load2 call replaces this. It is null until the first load, which show and the close
     * callback check for.
     */
    private WindInterstitialAd interstitialAd;

    public SplashInterstitialAd(AdLoader loader, Activity activity, AdRule adParams, ContentAdListener listener, ViewGroup container, ClampedCount cCount) {
        super(loader, activity, adParams, listener, container, cCount);
    }

    @Override
    public void show(ViewGroup container) {
        try {
            // The container argument is not used. The SDK displays the interstitial on its own
            // through show(null).
            if (interstitialAd != null && loaded) {
                boolean ready = false;
                try {
                    // If isReady throws, ready stays false and the listener gets 999002.
                    ready = interstitialAd.isReady();
                } catch (Throwable ignored) {
                }
                // There is no shown flag here, so repeated shows are held back only by the SDK's
                // isReady.
                if (ready) {
                    interstitialAd.show(null);
                } else if (listener != null) {
                    listener.onAdError(adParams, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示", true);
                }
            } else if (listener != null) {
                listener.onAdError(adParams, 999001, "广告尚未加载成功", true);
            }
        } catch (Throwable t) {
            Logger.errorWithThrowable("SplashAd",  "show error", t);
            if (listener != null) {
                // The "-137_" prefix marks a show-time exception, while "-136_" in load2 marks a
                // load-time one.
                listener.onAdError(adParams, 999000, "-137_" + ThrowableUtils.describe(t), true);
            }
        }
    }

    @Override
    public void load2() {
        // Clearing loaded makes show refuse with 999001 until this load succeeds.
        loaded = false;
        try {
            WindInterstitialAdRequest request = new WindInterstitialAdRequest(adParams.adId, "", null);
            request.setEnableKeepOn(true);
            interstitialAd = new WindInterstitialAd(request);
            // The listener is registered before loadAd so that the load callbacks reach this
            // object.
            interstitialAd.setWindInterstitialAdListener(this);
            interstitialAd.loadAd();
        } catch (Throwable t) {
            Logger.errorWithThrowable("SplashAd", "loadAd error", t);
            if (loader != null) {
                loader.onAdError(adParams, 999000, "-136_" + ThrowableUtils.describe(t));
            }
        }
    }

    @Override
    public void onInterstitialAdPreLoadSuccess(String s) {

    }

    @Override
    public void onInterstitialAdPreLoadFail(String s) {

    }

    @Override
    public void onInterstitialAdLoadSuccess(String s) {
        // loaded is set before the loader callback, so a show call made inside onAdLoaded is
        // accepted.
        loaded = true;
        if (loader != null){
            loader.onAdLoaded(adParams, this);
        }
    }

    @Override
    public void onInterstitialAdPlayStart(String s) {
        if (listener != null) {
            listener.onAdShow(adParams);
            // The start of playback produces two listener events in this order: onAdShow, then
            // onAdExpose.
            listener.onAdExpose(adParams);
        }
    }

    /**
     * The end of playback is not forwarded to the listener.
     */
    @Override
    public void onInterstitialAdPlayEnd(String s) {

    }

    @Override
    public void onInterstitialAdClicked(String s) {
        if (listener != null) {
            listener.onAdClose(adParams);
        }
    }

    @Override
    public void onInterstitialAdClosed(String s) {
        if (listener != null) {
            listener.onAdClick(adParams);
        }
        // After the listener is told, the SDK ad is destroyed. A failure to destroy is only
        // logged.
        if (interstitialAd != null) {
            try {
                interstitialAd.destroy();
            } catch (Throwable t) {
                Logger.errorWithThrowable("SplashAd", "destroy error", t);
            }
        }
    }

    @Override
    public void onInterstitialAdLoadError(WindAdError windAdError, String s) {
        if (loader != null) {
            loader.onAdError(adParams, windAdError.getErrorCode(), windAdError.getMessage());
            // The AdLimiter record runs only when a loader is attached.
            AdLimiter.recordEvent(adParams, 4, windAdError.getErrorCode(), windAdError.getMessage());
        }
    }

    @Override
    public void onInterstitialAdPlayError(WindAdError windAdError, String s) {
        if (listener != null) {
            listener.onAdError(adParams, windAdError.getErrorCode(), windAdError.getMessage(), true);
            // The AdLimiter record runs only when a listener is attached.
            AdLimiter.recordEvent(adParams, 4, windAdError.getErrorCode(), windAdError.getMessage());
        }
    }
}
