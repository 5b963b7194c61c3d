/*
 * Loads and shows a banner express ad through the TTAdSdk, and the class serves as its own load,
 * interaction and dislike listener. load2 resets the state flags, checks the container, works out
 * a slot size in dp and asks for one banner. onNativeExpressAdLoad keeps the first ad, sets its
 * slide interval and renders it. onRenderSuccess stores the rendered view and reports the ad as
 * loaded, which lets show attach that view. Choosing a dislike option clears the container and
 * destroys the ad, and failures at each stage go to adPlacement or loader with a numeric code.
 */
package com.zj.zjsdkplug.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdkplug.internal.ad6.BannerAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.RewardAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.BannerConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ScreenUtils2;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.List;

public class CsjBannerAd extends BannerAdBase implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener, TTAdDislike.DislikeInteractionCallback
{
    /**
     * The rendered view from onRenderSuccess, which show adds to the container.
     */
    private View adView;
    /**
     * The first ad from the load callback, kept so that show can check for it and onSelected can
     * destroy it.
     */
    private TTNativeExpressAd expressAd;
    
    public CsjBannerAd(final AdLoader adLoader, final Activity activity, final AdRule adRule, final RewardAdListener rewardAdListener, final ViewGroup viewGroup, final BannerConfig bannerConfig) {
        super(adLoader, activity, adRule, rewardAdListener, viewGroup, bannerConfig);
    }
    
    @Override
    public void load2() {
        // Both flags are reset on every load: loaded gates show, and shown makes onAdShow report
        // at most once for each load.
        super.loaded = false;
        super.shown = false;
        // The container is checked before the SDK is touched, because the sizing below and show
        // both depend on it.
        if (super.container == null) {
            if (super.adPlacement != null) {
                super.adPlacement.onAdError(super.adParams, 999999, "container mush not be null");
            }
            return;
        }
        try {
            final TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(super.activity);
            if (adNative == null) {
                if (super.adPlacement != null) {
                    super.adPlacement.onAdError(super.adParams, 999985, "SDK\u521d\u59cb\u5316\u672a\u5b8c\u6210");
                }
                return;
            }
            // The width and height are in dp. presenter.size wins when set. Otherwise the width
            // starts as the screen width and is replaced by the container width once the container
            // is laid out, and the height then comes from that width. For example, if pxToDp gives
            // 360 for the container, the height is (int)(360/6.4) = 56. When the container width
            // is 0, heightDp stays 0.
            float screenWidthDp;
            float heightDp = 0.0f;
            if (super.presenter.size != null) {
                screenWidthDp = super.presenter.size.getWidth();
                heightDp = super.presenter.size.getHeight();
            }
            else {
                try {
                    screenWidthDp = ScreenUtils2.getScreenWidthDp((Context)super.activity);
                    if (super.container != null && super.container.getWidth() > 0) {
                        screenWidthDp = ScreenUtils2.pxToDp(super.activity, super.container.getWidth());
                        // banner height follows a 6.4:1 aspect ratio
                        heightDp = (int)(screenWidthDp / 6.4f);
                    }
                }
                catch (final Throwable t) {
                    Logger.errorWithThrowable("BannerAd", "size error", t);
                    // The height set in the try is its last statement, so on this path heightDp is
                    // still 0 and only the width gets the 1080 px fallback.
                    screenWidthDp = ScreenUtils2.pxToDp(super.activity, 1080.0f);
                }
            }
            // Asks for exactly one ad with deep link support, and the results come back to this
            // object through onNativeExpressAdLoad or onError.
            adNative.loadBannerExpressAd(new AdSlot.Builder().setCodeId(super.adParams.adId).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(screenWidthDp, heightDp).build(), this);
        }
        catch (final Throwable t2) {
            Logger.errorWithThrowable("BannerAd", "loadBannerExpressAd error", t2);
            if (super.adPlacement != null) {
                super.adPlacement.onAdError(super.adParams, 999000, "-103_" + ThrowableUtils.describe(t2));
            }
        }
    }
    
    public void onAdClicked(final View view, final int type) {
        if (super.loader != null) {
            super.loader.onAdReward(super.adParams);
        }
    }
    
    /**
     * The SDK may report a show more than once for the same banner, so the shown flag passes only
     * the first report to the loader until load2 resets it.
     */
    public void onAdShow(final View view, final int type) {
        if (!super.shown) {
            if (super.loader != null) {
                super.loader.onAdShow(super.adParams);
            }
            super.shown = true;
        }
    }
    
    @Override
    public void onCancel() {
    }
    
    /**
     * An SDK load failure is reported to the placement and recorded with AdLimiter as event type
     * 4, but only when adPlacement is set.
     */
    @Override
    public void onError(final int code, final String message) {
        if (super.adPlacement != null) {
            super.adPlacement.onAdError(super.adParams, code, message);
            AdLimiter.recordEvent(super.adParams, 4, code, message);
        }
    }
    
    /**
     * Only the first ad is used. A null list, an empty list or a null first element all end in
     * error 99879.
     */
    public void onNativeExpressAdLoad(final List<TTNativeExpressAd> list) {
        if (list != null && list.size() > 0 && list.get(0) != null) {
            try {
                this.expressAd = list.get(0);
                // presenter.count is read as the slide interval in seconds, and a value of 0
                // leaves the SDK default unchanged.
                final int interval = super.presenter.count;
                if (interval != 0) {
                    // slide interval is kept between 30 and 120 seconds
                    final int seconds = Math.min(Math.max(interval, 30), 120);
                    // For example, a count of 10 is clamped to 30 and gives 30000 ms, and a count
                    // of 200 gives 120000 ms.
                    this.expressAd.setSlideIntervalTime(seconds * 1000);
                }
                // The listeners are set before render so that the render result reaches
                // onRenderSuccess or onRenderFail on this object.
                this.expressAd.setExpressInteractionListener(this);
                this.expressAd.setDislikeCallback(super.activity, this);
                this.expressAd.render();
                return;
            }
            catch (final Throwable t) {
                Logger.errorWithThrowable("BannerAd", "render error", t);
                super.adPlacement.onAdError(super.adParams, 99879, "\u6ca1\u6709\u62c9\u53d6\u5230\u5e7f\u544a");
                return;
            }
        }
        super.adPlacement.onAdError(super.adParams, 99879, "\u6ca1\u6709\u62c9\u53d6\u5230\u5e7f\u544a");
    }
    
    public void onRenderFail(final View view, final String message, final int code) {
        if (super.adPlacement != null) {
            super.adPlacement.onAdError(super.adParams, code, message);
            AdLimiter.recordEvent(super.adParams, 4, code, message);
        }
    }
    
    /**
     * loaded becomes true only when adPlacement exists. Without a placement, show keeps rejecting
     * the ad with 999001.
     */
    public void onRenderSuccess(final View adView, final float width, final float height) {
        this.adView = adView;
        if (super.adPlacement != null) {
            super.adPlacement.onAdLoaded(super.adParams, this);
            super.loaded = true;
        }
    }
    
    @Override
    public void onSelected(final int position, final String value, final boolean enforce) {
        if (super.loader != null) {
            super.loader.onAdClose(super.adParams);
        }
        if (super.container != null) {
            try {
                super.container.removeAllViews();
            }
            catch (final Throwable t) {
                Logger.errorWithThrowable("BannerAd", "removeAllViews error", t);
            }
        }
        if (this.expressAd != null) {
            try {
                this.expressAd.destroy();
            }
            catch (final Throwable t2) {
                Logger.errorWithThrowable("BannerAd", "destroy error", t2);
            }
        }
    }
    
    public void onShow() {
    }
    
    @Override
    public void show() {
        // All three conditions must hold, and they are met only after a successful render.
        // Otherwise the loader gets 999001.
        if (this.expressAd != null && this.adView != null && super.loaded) {
            try {
                // Clearing the container first ensures it holds only this banner. setVisibility(0)
                // is View.VISIBLE. A failure here is only logged, and the add is still attempted.
                super.container.removeAllViews();
                super.container.setVisibility(0);
            }
            catch (final Throwable t) {
                Logger.errorWithThrowable("BannerAd", "setVisibility error", t);
            }
            try {
                // An addView failure is reported as 999000 with the "-104_" prefix.
                super.container.addView(this.adView);
            }
            catch (final Throwable t2) {
                Logger.errorWithThrowable("BannerAd", "addView error", t2);
                if (super.loader != null) {
                    super.loader.onAdError(super.adParams, 999000, "-104_" + ThrowableUtils.describe(t2), true);
                }
            }
        }
        else if (super.loader != null) {
            super.loader.onAdError(super.adParams, 999001, "\u5e7f\u544a\u5c1a\u672a\u52a0\u8f7d\u6210\u529f", true);
        }
    }
}
