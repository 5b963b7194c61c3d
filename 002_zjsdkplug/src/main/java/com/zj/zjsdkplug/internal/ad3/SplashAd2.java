/*
 * Wraps an SDK splash ad behind SplashAdBase. load2 creates the SDK object once, may set an app id
 * from extra config, and starts loading. Load results and errors go to the loader, while display
 * events go to the content listener. show works only after load2 has created the object. Failures
 * in either path are logged and reported as errors instead of being thrown.
 */
package com.zj.zjsdkplug.internal.ad3;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.ZjDspSplashAd;
import com.zj.zjdsp.ad.ZjDspSplashAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjsdkplug.internal.ad6.SplashAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.ContentAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.ClampedCount;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

public class SplashAd2 extends SplashAdBase {
    /**
     * Stays null until the first load2 call. Later load2 calls reuse this instance and call loadAd
     * on it again.
     */
    private ZjDspSplashAd splashAd;

    public SplashAd2(AdLoader loader, Activity activity, AdRule adParams, ContentAdListener listener, ViewGroup container, ClampedCount clampedCount) {
        super(loader, activity, adParams, listener, container, clampedCount);
    }

    @Override
    public void show(ViewGroup container) {
        try {
            if (splashAd != null) {
                // Replaces the inherited container given at construction with the one actually
                // used for display.
                this.container = container;
                splashAd.showAd(container);
            } else if (listener != null) {
                // splashAd is assigned in load2 before loading finishes, so this branch only
                // catches a show call made before any load2 call.
                listener.onAdError(adParams, 999001, "成功加载广告后再进行广告展示", true);
            }
        } catch (Throwable throwable) {
            Logger.errorWithThrowable("SplashAd", "showAd error", throwable);
            if (listener != null) {
                listener.onAdError(adParams, 999000, "-54_" + ThrowableUtils.describe(throwable), true);
            }
        }
    }

    @Override
    public void load2() {
        try {
            if (splashAd == null) {
                try {
                    // If the direct constructor throws anything, including a linkage error, the
                    // same class is built by reflection with a different parameter order that also
                    // passes the loader tag.
                    splashAd = new ZjDspSplashAd(activity, adParams.adId, new SplashAdListener(), config.count);
                } catch (Throwable throwable) {
                    //noinspection JavaReflectionInvocation
                    splashAd = (ZjDspSplashAd) Class.forName("com.zj.zjdsp.ad.ZjDspSplashAd")
                            .getConstructor(Activity.class, ZjDspSplashAdListener.class, String.class, String.class, int.class)
                            .newInstance(activity, new SplashAdListener(), loader.tag, adParams.adId, config.count);
                }
            }
            // Setting the app id is best effort: a blank value is skipped, and a failure is
            // swallowed so that loading still proceeds.
            String pm_app_id = adParams.extraConfig.getStringOrEmpty("pm_app_id");
            if (StringUtils.isNotBlank(pm_app_id)) {
                try {
                    splashAd.setAppId(pm_app_id);
                } catch (Throwable ignored) {
                }
            }
            // The outcome of loading is reported through the SplashAdListener callbacks, not by a
            // return value.
            splashAd.loadAd();
        } catch (Throwable throwable) {
            Logger.errorWithThrowable("SplashAd", "loadAd error", throwable);
            if (loader != null) {
                // Creation and load failures go to the loader with a "-53_" prefix, which keeps
                // them apart from the "-54_" prefix used by show.
                loader.onAdError(adParams, 999000, "-53_" + ThrowableUtils.describe(throwable));
            }
        }
    }

    /**
     * Inner, non-static class, so each callback reads the enclosing ad's adParams, listener and
     * loader.
     */
    public class SplashAdListener implements ZjDspSplashAdListener {
        public void onSplashAdShow() {
            if (listener != null) {
                listener.onAdShow(adParams);
            }
        }

        public void onSplashAdLoaded() {
            if (loader != null) {
                loader.onAdLoaded(adParams, SplashAd2.this);
            }
        }

        public void onSplashAdError(ZjDspAdError adError) {
            if (loader != null) {
                loader.onAdError(adParams, adError.getErrorCode(), adError.getErrorMsg());
                // The error is also recorded in AdLimiter, but only when a loader exists.
                AdLimiter.recordEvent(adParams, 4, adError.getErrorCode(), adError.getErrorMsg());
            }
        }

        public void onSplashAdClicked() {
            if (listener != null) {
                listener.onAdClose(adParams);
            }
        }

        public void onSplashAdTimeOut() {

        }

        public void onSplashAdTickOver() {
            if (listener != null) {
                listener.onAdDestroy(adParams);
            }
        }

        public void onSplashAdSkip() {

        }

        /**
         * A dismissal is forwarded through the listener's onAdClick callback. Like the other
         * display callbacks, it is dropped when no listener was supplied.
         */
        public void onSplashAdDismissed() {
            if (listener != null) {
                listener.onAdClick(adParams);
            }
        }
    }
}
