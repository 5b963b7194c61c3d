/*
 * Loads and shows one full-screen video ad from the ad SDK as an interstitial. load2 resets the
 * shown and loaded flags, builds an ad slot and requests the ad with this object as load listener.
 * onFullScreenVideoCached then stores the ad, sets loaded and reports to the AdLoader. showAd
 * plays the stored ad once per load and registers this object for play events, which are forwarded
 * to the FeedAdListener. Load failures go to the AdLoader, show failures to the listener, and SDK
 * errors are also recorded with AdLimiter.
 */
package com.zj.zjsdkplug.internal.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zj.zjsdkplug.internal.ad6.InterstitialAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.FeedAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.BaseConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

public class FullScreenInterstitialAdLoader extends InterstitialAdBase implements TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    /**
     * Set only when a cached ad arrives and cleared right after showing, so a second show without
     * a new load fails.
     */
    private TTFullScreenVideoAd fullScreenAd;

    public FullScreenInterstitialAdLoader(AdLoader loader, Activity activity, AdRule adRule, FeedAdListener listener, BaseConfig config) {
        super(loader, activity, adRule, listener, config);
    }

    @Override
    public void showAd(boolean isCountDownBar) {
        try {
            // There are two failure cases: not loaded gives code 999001, and loaded but already
            // shown gives 999002. Both go to the listener with true as the last argument.
            if (this.fullScreenAd != null && this.loaded) {
                if (!this.shown) {
                    // The interaction listener is attached just before showing, so onAdShow,
                    // onAdVideoBarClick and onAdClose reach this object and are forwarded.
                    this.fullScreenAd.setFullScreenVideoAdInteractionListener(this);
                    this.fullScreenAd.showFullScreenVideoAd(this.activity);
                    // Dropping the reference and setting shown makes this instance single-use
                    // until load2 runs again.
                    this.fullScreenAd = null;
                    this.shown = true;
                } else {
                    this.listener.onAdError(this.adParams, 999002, "\u6b64\u6761\u5e7f\u544a\u5df2\u7ecf\u5c55\u793a\u8fc7\uff0c\u8bf7\u518d\u6b21\u8bf7\u6c42\u5e7f\u544a\u540e\u8fdb\u884c\u5e7f\u544a\u5c55\u793a", true);
                }
            } else {
                this.listener.onAdError(this.adParams, 999001, "\u5e7f\u544a\u5c1a\u672a\u52a0\u8f7d\u6210\u529f", true);
            }
        } catch (Throwable t) {
            Logger.errorWithThrowable("InterstitialAd", "showFullScreenVideoAd error", t);
            if (this.listener != null) {
                this.listener.onAdError(this.adParams, 999000, "-114_" + ThrowableUtils.describe(t), true);
            }
        }

    }

    @Override
    public void load2() {
        this.shown = false;
        this.loaded = false;
        try {
            // A null native factory is reported as error 999985 instead of sending a request.
            TTAdNative ttan = TTAdSdk.getAdManager().createAdNative(this.activity);
            if (ttan == null) {
                if (this.loader != null) {
                    this.loader.onAdError(this.adParams, 999985, "SDK\u521d\u59cb\u5316\u672a\u5b8c\u6210");
                }
            } else {
                // The code id comes from adParams.adId, with orientation 1 and a 500 by 500
                // accepted express size.
                AdSlot adSlot = (new AdSlot.Builder()).setCodeId(this.adParams.adId).setSupportDeepLink(true).setOrientation(1).setExpressViewAcceptedSize(500.0F, 500.0F).build();
                ttan.loadFullScreenVideoAd(adSlot, this);
            }
        } catch (Throwable t) {
            Logger.errorWithThrowable("InterstitialAd", "loadFullScreenVideoAd error", t);
            if (this.loader != null) {
                this.loader.onAdError(this.adParams, 999000, "-113_" + ThrowableUtils.describe(t));
            }
        }
    }


    /**
     * Nothing is stored here; the ad counts as loaded only once it is cached, through the overload
     * below.
     */
    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
    }

    @Override
    public void onFullScreenVideoCached() {

    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        // With no loader, the ad is not stored, so loaded stays false and a later showAd reports
        // 999001.
        if (this.loader != null) {
            if (ad != null) {
                this.fullScreenAd = ad;
                this.loaded = true;
                this.loader.onAdLoaded(this.adParams, this);
            } else {
                this.loader.onAdError(this.adParams, 99879, "\u6ca1\u6709\u62c9\u53d6\u5230\u5e7f\u544a");
                AdLimiter.recordEvent(this.adParams, 4, 99879, "\u6ca1\u6709\u62c9\u53d6\u5230\u5e7f\u544a");
            }
        }
    }

    @Override
    public void onAdShow() {
        if (this.listener != null) {
            this.listener.onAdShow(this.adParams);
        }
    }

    @Override
    public void onAdVideoBarClick() {
        if (this.listener != null) {
            this.listener.onAdClick(this.adParams);
        }
    }

    @Override
    public void onAdClose() {
        if (this.listener != null) {
            this.listener.onAdClose(this.adParams);
        }
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onSkippedVideo() {

    }

    /**
     * SDK load errors go to the AdLoader with the SDK's own code and message and are recorded;
     * both steps are skipped when no loader is set.
     */
    @Override
    public void onError(int code, String message) {
        if (this.loader != null) {
            this.loader.onAdError(this.adParams, code, message);
            AdLimiter.recordEvent(this.adParams, 4, code, message);
        }
    }

}
