/*
 * Requests native express ads from the ad SDK and offers them in two ways. load2 asks for a
 * configured number of ads sized to the configured width, and onNativeExpressAdLoad keeps the
 * list, sets loaded and notifies the AdLoader. getAds wraps each ad in an ExpressNativeAd for the
 * caller to place, while render shows the first ad inside the container given at construction.
 * This object acts as interaction, dislike and load listener for those ads, forwarding clicks,
 * shows, closes and errors to the DrawAdListener and recording failures with AdLimiter.
 */
package com.zj.zjsdkplug.internal.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdkplug.internal.ad6.NativeExpressAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.DrawAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.InterstitialConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAdLoader extends NativeExpressAdBase implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener, TTAdDislike.DislikeInteractionCallback {

    /**
     * The list from the last successful load; it is non-empty whenever set, which render relies on
     * when it takes the first element.
     */
    private List<TTNativeExpressAd> adList;
    /**
     * The ad currently rendered into the container; it is destroyed before the next render
     * replaces it.
     */
    private TTNativeExpressAd ttExpressAd;

    public NativeExpressAdLoader(AdLoader loader, Activity activity, AdRule adRule, DrawAdListener listener, ViewGroup container, InterstitialConfig config) {
        super(loader, activity, adRule, listener, container, config);
    }

    /**
     * Returns {width, height} from config.size, or {0, 0} when no size is set; load2 uses only the
     * width.
     */
    private float[] getExpressSize() {
        float[] sizeF = new float[2];
        if (this.config.size != null) {
            sizeF[0] = (float) this.config.size.getWidth();
            sizeF[1] = (float) this.config.size.getHeight();
        }
        return sizeF;
    }

    @Override
    public void load2() {
        this.loaded = false;
        try {
            TTAdNative ttan = TTAdSdk.getAdManager().createAdNative(this.activity);
            if (ttan == null) {
                if (this.loader != null) {
                    this.loader.onAdError(this.adParams, 999985, "SDK\u521d\u59cb\u5316\u672a\u5b8c\u6210");
                }
            } else {
                // at most 3 ads per request, 1 when no count is configured
                int count = (this.config.count != 0) ? Math.min(this.config.count, 3) : 1;
                float[] sizeF = this.getExpressSize();
                // Only the configured width is passed as the accepted size; the height is given as
                // 0.
                AdSlot adSlot = (new AdSlot.Builder()).setCodeId(this.adParams.adId).setSupportDeepLink(true).setAdCount(count).setExpressViewAcceptedSize(sizeF[0], 0.0F).build();
                ttan.loadNativeExpressAd(adSlot, this);
            }
        } catch (Throwable t) {
            Logger.errorWithThrowable("NativeExpressAd", "loadNativeExpressAd error", t);
            if (this.loader != null) {
                this.loader.onAdError(this.adParams, 999000, "-111_" + ThrowableUtils.describe(t));
            }
        }

    }

    /**
     * Each non-null ad is rendered with this object as its interaction listener before being
     * wrapped, so its render results arrive at onRenderSuccess and onRenderFail here. A throw
     * part-way returns the ads wrapped so far, and an unloaded loader returns an empty list.
     */
    @Override
    public List<ZjNativeAd> getAds() {
        List<ZjNativeAd> nativeAdList = new ArrayList<>();
        if (adList != null) {
            try {
                for (TTNativeExpressAd ad : adList) {
                    if (ad != null) {
                        ad.setExpressInteractionListener(this);
                        ad.render();
                        nativeAdList.add(new ExpressNativeAd(activity, ad));
                    }
                }
            } catch (Throwable e) {
                Logger.errorWithThrowable("NativeExpressAd", "cast error", e);
            }
        }
        return nativeAdList;
    }


    @Override
    public void render() {
        try {
            if (this.ttExpressAd != null) {
                try {
                    // The previous ad is destroyed first; a failure there is only logged, so the
                    // new render still goes ahead.
                    this.ttExpressAd.destroy();
                } catch (Throwable t) {
                    Logger.errorWithThrowable("NativeExpressAd", "destroy error", t);
                }
            }
            try {
                // The container is made visible again because a dislike in onSelected sets it to
                // GONE.
                this.container.setVisibility(View.VISIBLE);
                this.container.removeAllViews();
            } catch (Throwable t) {
                Logger.errorWithThrowable("NativeExpressAd", "removeAllViews error", t);
            }
            // Only the first ad is rendered here; its view is added to the container later, in
            // onRenderSuccess.
            if (this.adList != null) {
                this.ttExpressAd = this.adList.get(0);
                this.ttExpressAd.setExpressInteractionListener(this);
                this.ttExpressAd.setDislikeCallback(this.activity, this);
                this.ttExpressAd.render();
            }
        } catch (Throwable t) {
            Logger.errorWithThrowable("NativeExpressAd", "render error", t);
            if (this.listener != null) {
                this.listener.onAdError(this.adParams, 999000, "-112_" + ThrowableUtils.describe(t), true);
            }
        }
    }


    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // The rendered view is added only when config.count is 0. When a count is configured,
        // onRenderSuccess calls from any rendered ad, including those from getAds, add nothing
        // here.
        if (this.config.count == 0) {
            try {
                this.container.addView(view);
            } catch (Throwable t) {
                Logger.errorWithThrowable("NativeExpressAd", "addView error", t);
            }
        }

    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // Render failures go to the listener, not the AdLoader, with the SDK's code and message,
        // and are recorded only when a listener exists.
        if (this.listener != null) {
            this.listener.onAdError(this.adParams, code, msg, true);
            AdLimiter.recordEvent(this.adParams, 4, code, msg);
        }
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (this.listener != null) {
            this.listener.onAdClick(adParams);
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        if (this.listener != null) {
            this.listener.onAdShow(adParams);
        }
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        // On dislike the container is cleared and hidden, then a close is reported; if touching
        // the container fails, the error is logged and the close is still sent.
        try {
            this.container.removeAllViews();
            this.container.setVisibility(View.GONE);
        } catch (Throwable t) {
            Logger.errorWithThrowable("NativeExpressAd", "setVisibility error", t);
        }

        if (this.listener != null) {
            this.listener.onAdClose(adParams);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onError(int code, String message) {
        // Load-time SDK errors go to the AdLoader and are recorded; an empty result is handled in
        // onNativeExpressAdLoad instead.
        if (this.loader != null) {
            this.loader.onAdError(this.adParams, code, message);
            AdLimiter.recordEvent(this.adParams, 4, code, message);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (this.loader != null) {
            // A null or empty list is treated as no fill with code 99879. With no loader, neither
            // outcome is stored, so loaded stays false.
            if (ads != null && ads.size() > 0) {
                this.adList = ads;
                this.loaded = true;
                this.loader.onAdLoaded(this.adParams, this);
            } else {
                this.loader.onAdError(this.adParams, 99879, "\u6ca1\u6709\u62c9\u53d6\u5230\u5e7f\u544a");
                AdLimiter.recordEvent(this.adParams, 4, 99879, "\u6ca1\u6709\u62c9\u53d6\u5230\u5e7f\u544a");
            }
        }

    }
}
