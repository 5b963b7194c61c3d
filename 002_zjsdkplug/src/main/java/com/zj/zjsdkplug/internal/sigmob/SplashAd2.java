/*
 * Wraps a Sigmob splash ad in the SplashAdBase contract. load2 builds a request from the ad id,
 * with a fetch delay taken from config.count, and creates the SDK ad with this object as its
 * listener before loading. The load callbacks go to the loader. The caller then invokes show with
 * the container to render into. Display, click, close, skip and show-error callbacks go to the
 * listener, and SDK errors are also recorded in AdLimiter. No loaded flag is kept, so show depends
 * only on load2 having created splashAd.
 */
package com.zj.zjsdkplug.internal.sigmob;

import android.app.Activity;
import android.view.ViewGroup;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.zj.zjsdkplug.internal.ad6.SplashAdBase;
import com.zj.zjsdkplug.internal.model.ClampedCount;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.loader.ContentAdListener;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

/**
 * sigmob开屏广告
 */
public class SplashAd2 extends SplashAdBase implements WindSplashADListener {
    /**
     * This is null until load2 runs. A show call before that throws inside the try and is reported
     * as 999000 with the "-102-4_" prefix.
     */
    private WindSplashAD splashAd;

    public SplashAd2(AdLoader loader, Activity activity, AdRule adParams, ContentAdListener listener, ViewGroup container, ClampedCount cCount) {
        super(loader, activity, adParams, listener, container, cCount);
    }

    @Override
    public void show(ViewGroup container) {
        // The container is stored in the base class field before showing, so the base class sees
        // the container the ad was actually placed in.
        super.container = container;
        try {
            splashAd.show(container);
        } catch (Throwable t) {
            Logger.errorWithThrowable("SplashAd", "showAd error", t);
            if (listener != null) {
                listener.onAdError(adParams, 999000, "-102-4_" + ThrowableUtils.describe(t), true);
            }
        }
    }

    @Override
    public void load2() {
        try {
            WindSplashAdRequest request = new WindSplashAdRequest(adParams.adId, "", null);
            // Passing false keeps the SDK's automatic hiding of the ad turned on.
            request.setDisableAutoHideAd(false);
            // config.count is handed to the SDK unchanged as the fetch delay.
            request.setFetchDelay(config.count);
            // Here the listener is passed to the constructor rather than set afterwards, so it is
            // in place before loadAd.
            splashAd = new WindSplashAD(request, this);
            splashAd.loadAd();
        } catch (Throwable t) {
            Logger.errorWithThrowable("SplashAd", "loadAdOnly error", t);
            if (loader != null) {
                // The "-101-4_" prefix marks a load-time exception, separate from the "-102-4_"
                // used in show.
                loader.onAdError(adParams, 999000, "-101-4_" + ThrowableUtils.describe(t));
            }
        }
    }

    @Override
    public void onSplashAdShow(String s) {
        if (listener != null) {
            listener.onAdShow(adParams);
        }
    }

    @Override
    public void onSplashAdClose(String s) {
        if (listener != null) {
            // Closing and skipping both reach the listener as onAdDestroy.
            listener.onAdDestroy(adParams);
        }
    }

    @Override
    public void onSplashAdClick(String s) {
        if (listener != null) {
            listener.onAdClose(adParams);
        }
    }

    @Override
    public void onSplashAdSkip(String s) {
        if (listener != null) {
            listener.onAdDestroy(adParams);
        }
    }

    @Override
    public void onSplashAdLoadSuccess(String s) {
        // No flag is set here. The loader is told directly that this ad is loaded.
        if (loader != null) {
            loader.onAdLoaded(adParams, this);
        }
    }

    @Override
    public void onSplashAdLoadFail(WindAdError windAdError, String s) {
        if (loader != null) {
            loader.onAdError(adParams, windAdError.getErrorCode(), windAdError.getMessage());
            // The AdLimiter record runs only when a loader is attached.
            AdLimiter.recordEvent(adParams, 4, windAdError.getErrorCode(), windAdError.getMessage());
        }
    }

    @Override
    public void onSplashAdShowError(WindAdError windAdError, String s) {
        if (listener != null) {
            listener.onAdError(adParams, windAdError.getErrorCode(), windAdError.getMessage(), true);
            // The AdLimiter record runs only when a listener is attached.
            AdLimiter.recordEvent(adParams, 4, windAdError.getErrorCode(), windAdError.getMessage());
        }
    }
}
