/*
 * Loads a splash ad through the TTAdSdk CSJSplashAd API and draws it into a container supplied
 * later. load2 works out pixel and dp sizes and starts the request with a timeout. The outcome
 * comes back through onSplashRenderSuccess, which keeps the ad and reports it to loader, or
 * through the failure callbacks. show(container) then registers this object as the ad's listener
 * and draws the splash. Errors at the load stage go to loader and errors at the show stage go to
 * listener.
 */
package com.zj.zjsdkplug.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zj.zjsdkplug.internal.ad6.SplashAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.ContentAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.ClampedCount;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ScreenUtils2;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

public class CsjSplashAd extends SplashAdBase implements TTAdNative.CSJSplashAdListener, CSJSplashAd.SplashAdListener
{
    /**
     * Set only in onSplashRenderSuccess with a non-null ad. show uses it without a null check, and
     * the resulting throwable is caught there.
     */
    private CSJSplashAd splashAd;
    
    public CsjSplashAd(final AdLoader adLoader, final Activity activity, final AdRule adRule, final ContentAdListener contentAdListener, final ViewGroup viewGroup, final ClampedCount clampedCount) {
        super(adLoader, activity, adRule, contentAdListener, viewGroup, clampedCount);
    }
    
    @Override
    public void load2() {
        try {
            final TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(super.activity);
            if (adNative == null) {
                if (super.loader != null) {
                    super.loader.onAdError(super.adParams, 999985, "SDK\u521d\u59cb\u5316\u672a\u5b8c\u6210");
                }
                return;
            }
            // The dp sizes come from the screen. If reading them throws, 1080 and 1920 are used
            // directly as dp values.
            float widthDp;
            float heightDp;
            try {
                widthDp = ScreenUtils2.getScreenWidthDp((Context)super.activity);
                heightDp = ScreenUtils2.getUsableHeightDp(super.activity);
            }
            catch (final Throwable t) {
                Logger.errorWithThrowable("SplashAd", "size error", t);
                widthDp = 1080.0f;
                heightDp = 1920.0f;
            }
            // The pixel sizes default to 1080x1920. Each nonzero container dimension replaces both
            // the pixel value and the dp value for that side. A zero dimension, as with a
            // container not yet laid out, keeps 1080 or 1920 px and the screen-based dp. For
            // example, a container of 1080x0 gives 1080x1920 px, with the height in dp still taken
            // from the usable height.
            int width = 1080;
            int height = 1920;
            if (super.container != null) {
                width = super.container.getWidth();
                if (width != 0) {
                    widthDp = ScreenUtils2.pxToDp(super.activity, width);
                }
                else {
                    width = 1080;
                }
                height = super.container.getHeight();
                if (height != 0) {
                    heightDp = ScreenUtils2.pxToDp(super.activity, height);
                }
                else {
                    height = 1920;
                }
            }
            // The slot carries both an image size in pixels and an express view size in dp.
            final AdSlot adSlot = new AdSlot.Builder().setCodeId(super.adParams.adId).setSupportDeepLink(true).setImageAcceptedSize(width, height).setExpressViewAcceptedSize(widthDp, heightDp).build();
            super.loaded = false;
            // The third argument is the timeout in ms, so a config.count of 5 gives 5000.
            adNative.loadSplashAd(adSlot, this, super.config.count * 1000);
        }
        catch (final Throwable t2) {
            Logger.errorWithThrowable("SplashAd", "loadCsjSplashAd error", t2);
            if (super.loader != null) {
                super.loader.onAdError(super.adParams, 999000, "-140_" + ThrowableUtils.describe(t2));
            }
        }
    }
    
    public void onSplashAdClick(final CSJSplashAd csjSplashAd) {
        if (super.listener != null) {
            super.listener.onAdClose(super.adParams);
        }
    }
    
    public void onSplashAdClose(final CSJSplashAd csjSplashAd, final int closeType) {
        if (super.listener != null) {
            super.listener.onAdDestroy(super.adParams);
        }
    }
    
    public void onSplashAdShow(final CSJSplashAd csjSplashAd) {
        if (super.listener != null) {
            super.listener.onAdShow(super.adParams);
        }
    }
    
    /**
     * A load failure is reported and recorded as event type 4 only when loader is set.
     */
    public void onSplashLoadFail(final CSJAdError csjAdError) {
        if (super.loader != null) {
            super.loader.onAdError(super.adParams, csjAdError.getCode(), csjAdError.getMsg());
            AdLimiter.recordEvent(super.adParams, 4, csjAdError.getCode(), csjAdError.getMsg());
        }
    }
    
    /**
     * Nothing is reported here. The loader hears about the ad only after it renders, in
     * onSplashRenderSuccess.
     */
    public void onSplashLoadSuccess() {
    }
    
    public void onSplashRenderFail(final CSJSplashAd csjSplashAd, final CSJAdError csjAdError) {
        if (super.loader != null) {
            super.loader.onAdError(super.adParams, csjAdError.getCode(), csjAdError.getMsg());
            AdLimiter.recordEvent(super.adParams, 4, csjAdError.getCode(), csjAdError.getMsg());
        }
    }
    
    /**
     * A success callback with a null ad is still treated as a failure: error 99879 is reported and
     * recorded.
     */
    public void onSplashRenderSuccess(final CSJSplashAd splashAd) {
        if (super.loader != null) {
            if (splashAd == null) {
                super.loader.onAdError(super.adParams, 99879, "\u6ca1\u6709\u62c9\u53d6\u5230\u5e7f\u544a");
                AdLimiter.recordEvent(super.adParams, 4, 99879, "\u6ca1\u6709\u62c9\u53d6\u5230\u5e7f\u544a");
                return;
            }
            this.splashAd = splashAd;
            super.loader.onAdLoaded(super.adParams, this);
        }
    }
    
    @Override
    public void show(final ViewGroup container) {
        // The container is stored even when it is null, before the null check below.
        super.container = container;
        // A null container is reported to listener as 30005. The try only guards against a throw
        // from the listener itself, and that throw is then reported again as 999000.
        if (container == null) {
            try {
                if (super.listener != null) {
                    super.listener.onAdError(super.adParams, 30005, "container must not be null", true);
                }
            }
            catch (final Throwable t) {
                Logger.errorWithThrowable("SplashAd", "addView error", t);
                if (super.listener != null) {
                    super.listener.onAdError(super.adParams, 999000, "-141_" + ThrowableUtils.describe(t), true);
                }
            }
            return;
        }
        try {
            // The listener is attached here, not at load time, so show, click and close callbacks
            // start only once show runs. If no ad was stored, the null dereference is caught below
            // and reported as 999000 with "-141_".
            this.splashAd.setSplashAdListener(this);
            this.splashAd.showSplashView(super.container);
        }
        catch (final Throwable t2) {
            Logger.errorWithThrowable("SplashAd", "addView error", t2);
            if (super.listener != null) {
                super.listener.onAdError(super.adParams, 999000, "-141_" + ThrowableUtils.describe(t2), true);
            }
        }
    }
}
