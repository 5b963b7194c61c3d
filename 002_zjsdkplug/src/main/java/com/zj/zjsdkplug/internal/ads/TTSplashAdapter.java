/*
 * Loads a splash ad from the bytedance openadsdk and shows it by putting the ad's view into a
 * container. load2 sizes the request from the container's measured size, falling back to the
 * screen size and then to fixed defaults. The timeout is derived from the ad's priority.
 * onSplashAdLoad stores the ad and reports to the loader. Timeouts and errors are reported to the
 * loader with an event recorded. show swaps the ad view into the given container and sends errors
 * to the listener.
 */
package com.zj.zjsdkplug.internal.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.zj.zjsdkplug.internal.ad6.SplashAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.ContentAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.ClampedCount;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ScreenUtils2;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

/**
 * 穿山甲 开屏广告
 */
public class TTSplashAdapter extends SplashAdBase implements TTAdNative.SplashAdListener, TTSplashAd.AdInteractionListener {

    /**
     * Set only by onSplashAdLoad; show reads it without a null check.
     */
    private TTSplashAd splashAd;

    public TTSplashAdapter(AdLoader loader, Activity activity, AdRule adRule, ContentAdListener listener, ViewGroup container, ClampedCount clampedCount) {
        super(loader, activity, adRule, listener, container, clampedCount);
    }

    @Override
    public void show(ViewGroup container) {
        //添加开屏广告
        super.container = container;

        try {
            // When no ad has been loaded, splashAd is null and the exception thrown here is
            // handled by the catch below as a "-118_" error.
            View view = splashAd.getSplashView();
            if(container == null){
                if(super.listener != null) {
                    super.listener.onAdError(adParams, 30005, "container must not be null", true);
                }
            }else if (view != null) {
                splashAd.setSplashInteractionListener(this);
                try{
                    // Clears earlier children so the ad view fills the container alone; if
                    // clearing fails, the error is logged and the view is still added.
                    container.removeAllViews();
                }catch (Throwable t){
                    Logger.errorWithThrowable( "SplashAd", "removeAllViews error",t );
                }
                container.addView(view);
            }else{
                if(super.listener != null) {
                    super.listener.onAdError(adParams, 30006, "getSplashView() == null", true);
                }
            }
        }catch (Throwable t){
            Logger.errorWithThrowable( "SplashAd", "addView error",t );
            if(super.listener != null) {
                super.listener.onAdError(adParams, 999000, "-118_" + ThrowableUtils.describe(t), true);
            }
        }
    }

    @Override
    public void load2() {
        try {
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
            if(mTTAdNative == null) {
                if(super.loader != null) {
                    super.loader.onAdError(adParams, 999985, "SDK初始化未完成");
                }
                return;
            }

            // Despite their names these hold dp values once the try block succeeds; 1080 by 1920
            // is used only when the screen query throws.
            float widthPx = 1080, heightPx = 1920;
            try {
                widthPx = ScreenUtils2.getScreenWidthDp(activity);
                heightPx = ScreenUtils2.pxToDp(activity, ScreenUtils2.getScreenHeightPx(activity));
            }catch (Throwable t){
                Logger.errorWithThrowable( "SplashAd", "size error", t);
                widthPx = 1080;
                heightPx = 1920;
            }

            int imageWidth = 1080, imageHeight = 1920;
            // The container's measured size overrides the screen size. A side of 0, as in a
            // container not yet laid out, keeps the screen dp for the express size and uses 1080
            // or 1920 as the image size.
            if(super.container != null ){
                imageWidth = super.container.getWidth();
                if(imageWidth != 0){
                    // For example, a container 720 px wide gives imageWidth 720 and widthPx =
                    // pxToDp(720), so the image size is in pixels and the express size is in dp.
                    widthPx = ScreenUtils2.pxToDp(activity, imageWidth);
                }else{
                    imageWidth = 1080;
                }

                imageHeight = super.container.getHeight();
                if(imageHeight != 0){
                    heightPx = ScreenUtils2.pxToDp(activity, imageHeight);
                }else{
                    imageHeight = 1920;
                }
            }

            //创建开屏广告请求参数AdSlot
            final AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adParams.adId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(imageWidth, imageHeight)
                    .setExpressViewAcceptedSize(widthPx, heightPx)
                    .build();

            //请求开屏广告
            super.loaded = false;
            // The last argument is the timeout in milliseconds, so a priority of 3 gives 3000 ms.
            mTTAdNative.loadSplashAd(adSlot, this, super.adParams.priority * 1000);

        }catch (Throwable t){
            Logger.errorWithThrowable( "SplashAd", "loadSplashAd error",t );
            if(super.loader != null) {
                super.loader.onAdError(adParams, 999000, "-117_" + ThrowableUtils.describe(t));
            }
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        if(super.listener != null) {
            super.listener.onAdShow(adParams);
        }
    }

    @Override
    public void onAdClicked(View view, int type) {
        if(super.listener != null) {
            super.listener.onAdClose(adParams);
        }
    }

    @Override
    public void onAdTimeOver() {
        if(super.listener != null) {
            super.listener.onAdClick(adParams);
        }
    }

    @Override
    public void onAdSkip() {
        if(super.listener != null) {
            super.listener.onAdDestroy(adParams);
        }
    }

    @Override
    public void onError(int i, String s) {
        if(super.loader != null) {
            super.loader.onAdError(adParams, i, s);
            // As in the other adapters, the event is recorded only when a loader exists.
            AdLimiter.recordEvent(adParams, 4, i, s);
        }
    }

    @Override
    public void onTimeout() {
        // A timeout is reported with code 4004 through the same path as an SDK error.
        int i = 4004;
        String s = "onTimeout";
        if(super.loader != null) {
            super.loader.onAdError(adParams, i, s);
            AdLimiter.recordEvent(adParams, 4, i, s);
        }
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ttSplashAd) {
        // With no loader the callback does nothing, and the ad is not kept.
        if(super.loader != null) {
            if(ttSplashAd == null){
                int i = 99879;
                String s = "\u6ca1\u6709\u62c9\u53d6\u5230\u5e7f\u544a";
                super.loader.onAdError(adParams, i, s);
                AdLimiter.recordEvent(adParams, 4, 99879, "\u6ca1\u6709\u62c9\u53d6\u5230\u5e7f\u544a");
            }else {
                // The ad is stored before the loader is told, so a show triggered by onAdLoaded
                // finds it set.
                splashAd = ttSplashAd;
                super.loader.onAdLoaded(adParams, this);
            }
        }
    }
}
