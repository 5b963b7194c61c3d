/*
 * Loads one interstitial express ad, renders it, and shows it as an interaction ad. load2 requests
 * an ad sized by getAdSize through loadInteractionExpressAd. onNativeExpressAdLoad takes the first
 * ad, registers this object for its interactions and starts rendering. Only onRenderSuccess marks
 * the ad as loaded and reports it to the loader; onError, onRenderFail and render exceptions
 * report errors instead. showAd displays the ad once. Click and show callbacks go to the listener,
 * and dismissal notifies the listener and then destroys the ad.
 */
package com.zj.zjsdkplug.internal.ads;

import android.app.Activity;
import android.util.Pair;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdkplug.internal.ad6.InterstitialAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.FeedAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.BaseConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.List;

public class InterstitialAdLoader extends InterstitialAdBase
        implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.AdInteractionListener {

    /**
     * First ad of the latest load. It stays set after showing, so only the shown flag blocks a
     * second showing until load2 resets it.
     */
    private TTNativeExpressAd expressAd;

    public InterstitialAdLoader(AdLoader adLoader, Activity activity, AdRule adParams, FeedAdListener listener, BaseConfig config) {
        super(adLoader, activity, adParams, listener, config);
    }

    @Override
    public void load2() {
        // Reset so that a new request starts unshown and not yet loaded.
        shown = false;
        loaded = false;
        try {
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
            if (mTTAdNative == null) {
                if (loader!= null) {
                    loader.onAdError(adParams, 999985, "SDK初始化未完成");
                }
                return;
            }
            // The ad request uses the size that getAdSize picks from the "scale" setting.
            Pair<Integer,Integer> sizes = getAdSize();
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adParams.adId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(sizes.first, sizes.second)
                    .build();
            mTTAdNative.loadInteractionExpressAd(adSlot, this);
        } catch (Throwable throwable) {
            Logger.errorWithThrowable("InterstitialAd", "loadInteractionExpressAd error", throwable);
            if (loader != null) {
                loader.onAdError(adParams, 999000, "-109_" + ThrowableUtils.describe(throwable));
            }
        }
    }

    @Override
    public void showAd(boolean autoClose) {
        try {
            // loaded becomes true only in onRenderSuccess, so an ad that arrived but failed to
            // render is rejected here with 999001.
            if (expressAd != null && loaded) {
                if (!shown) {
                    expressAd.showInteractionExpressAd(activity);
                    shown = true;
                } else {
                    if (listener != null) {
                        listener.onAdError(adParams, 999002,
                                "此条广告已经展示过，请再次请求广告后进行广告展示", true);
                    }
                }
            } else {
                if (listener != null) {
                    listener.onAdError(adParams, 999001,
                            "广告尚未加载成功", true);
                }
            }
        } catch (Throwable throwable) {
            // Exceptions from the SDK while showing are logged and reported to the listener with a
            // "-110_" prefix.
            Logger.errorWithThrowable("InterstitialAd", "showInteractionExpressAd error", throwable);
            if (listener != null) {
                listener.onAdError(adParams, 999000, "-110_" + ThrowableUtils.describe(throwable), true);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        if (loader != null) {
            loader.onAdError(adParams, code, message);
            AdLimiter.recordEvent(adParams, 4, code, message);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list is reported as "no ad" and recorded; with no loader it is silently
        // dropped.
        if (ads == null || ads.size() <= 0) {
            if (loader != null) {
                loader.onAdError(adParams, 99879, "没有拉取到广告");
                AdLimiter.recordEvent(adParams, 4, 99879, "没有拉取到广告");
            }
            return;
        }
        try {
            // Only the first ad is used. The listener is set before render() so that the render
            // callbacks reach this object.
            expressAd = ads.get(0);
            expressAd.setExpressInteractionListener(this);
            expressAd.render();
        } catch (Throwable throwable) {
            // A throw while setting up or rendering is reported with the same code and message as
            // an empty result.
            Logger.errorWithThrowable("InterstitialAd", "render error", throwable);
            if (loader != null) {
                loader.onAdError(adParams, 99879, "没有拉取到广告");
                AdLimiter.recordEvent(adParams, 4, 99879, "没有拉取到广告");
            }
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // Readiness is reported only after rendering succeeds, not when the ad is fetched.
        loaded = true;
        if (loader != null) {
            loader.onAdLoaded(adParams, this);
        }
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (listener != null) {
            listener.onAdClick(adParams);
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        if (listener != null) {
            listener.onAdShow(adParams);
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // Render failures pass the SDK's own code and message to the loader and are recorded.
        if (loader != null) {
            loader.onAdError(adParams, code, msg);
            AdLimiter.recordEvent(adParams, 4, code, msg);
        }
    }

    /**
     * Returns (width, height) from the "scale" setting: "2:3" gives 300x450, "3:2" gives 450x300,
     * and any other value gives 300x300.
     */
    private Pair<Integer,Integer> getAdSize() {
        String value = adParams.extraConfig.getStringOrEmpty("scale");
        if ("2:3".equals(value)) {
            return new Pair<>(300, 450);
        } else if ("3:2".equals(value)) {
            return new Pair<>(450, 300);
        } else {
            return new Pair<>(300, 300);
        }
    }

    @Override
    public void onAdDismiss() {
        if (listener != null) {
            listener.onAdClose(adParams);
        }
        if (expressAd != null) {
            try {
                expressAd.destroy();
            } catch (Throwable throwable) {
                Logger.errorWithThrowable("InterstitialAd", "destroy error", throwable);
            }
        }
    }

}
