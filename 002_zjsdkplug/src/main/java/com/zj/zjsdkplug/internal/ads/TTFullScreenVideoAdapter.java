/*
 * Requests a full-screen video ad from the bytedance openadsdk and shows it later. load2 clears
 * the loaded flag and sends the request with this object as the callback. The SDK then calls
 * onError or onFullScreenVideoCached. The cached callback keeps the ad, sets loaded and reports
 * success to the loader. show plays the ad only when both the ad reference and the loaded flag are
 * set, and then drops the reference, so each loaded ad plays at most once. Problems during loading
 * go to the loader; problems during showing go to the listener.
 */
package com.zj.zjsdkplug.internal.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zj.zjsdkplug.internal.ad6.SplashAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.ContentAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.ClampedCount;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

/**
 * 穿山甲 全屏视频广告
 */
public class TTFullScreenVideoAdapter extends SplashAdBase implements TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    /**
     * Set only in onFullScreenVideoCached and cleared in show once the ad has started, so a
     * non-null value means a cached ad that has not yet been shown.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    public TTFullScreenVideoAdapter(AdLoader loader, Activity activity, AdRule adRule, ContentAdListener listener, ViewGroup container, ClampedCount clampedCount) {
        super(loader, activity, adRule, listener, container, clampedCount);
    }

    @Override
    public void show(ViewGroup container) {
        try {
            // Both checks are needed: the reference is cleared after a show, and the flag is
            // cleared at the start of every new load.
            if (fullScreenVideoAd != null && super.loaded) {
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(this);
                fullScreenVideoAd.showFullScreenVideoAd(activity);
                // Dropping the reference makes a second show without a new load fall through to
                // error 999001 instead of replaying the same ad.
                fullScreenVideoAd = null;
                return;
            }
            if(super.listener != null) {
                super.listener.onAdError(adParams, 999001, "广告尚未加载成功", true);
            }

        }catch (Throwable t){
            Logger.errorWithThrowable( "SplashAd", "showFullScreenVideoAd error",t );
            if(super.listener != null) {
                // The "-127_" prefix in the message tells a failure here apart from the "-126_"
                // failure raised while loading.
                super.listener.onAdError(adParams, 999000, "-127_" + ThrowableUtils.describe(t), true);
            }
        }
    }

    @Override
    public void load2() {
        // Cleared before the request, so a show call made while this load is still pending reports
        // "not loaded" instead of using stale state.
        super.loaded = false;
        try {
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
            // A null native object is reported as 999985, and no request is sent.
            if(mTTAdNative == null) {
                if(super.loader != null) {
                    super.loader.onAdError(adParams, 999985, "SDK初始化未完成");
                }
                return;
            }

            //创建全屏视频广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adParams.adId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(1.0f, 1.0f) //个性化模板广告需要设置期望个性化模板广告的大小,单位dp,全屏视频场景，只要设置的值大于0即可
                    .setOrientation(1) //期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                    .build();

            //请求广告，调用加载全屏视频广告接口，并在其中回调广告
            mTTAdNative.loadFullScreenVideoAd(adSlot, this);

        }catch (Throwable t){
            Logger.errorWithThrowable( "SplashAd", "loadFullScreenVideoAd error",t );
            if(super.loader != null) {
                super.loader.onAdError(adParams, 999000, "-126_" + ThrowableUtils.describe(t));
            }
        }
    }

    @Override
    public void onError(int i, String s) {
        if(super.loader != null){
             super.loader.onAdError(adParams, i, s);
            // The event is recorded only when a loader exists, together with the error report.
            AdLimiter.recordEvent(adParams, 4, i, s);
        }
    }

    /**
     * Left empty on purpose: the ad is taken only once its video is cached, so show never receives
     * an ad whose video is not ready.
     */
    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
    }

    @Override
    public void onFullScreenVideoCached() {
    }

    // 全屏广告视频缓存就绪  回调
    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
        // A null ad is treated as "no fill" with code 99879, reported and recorded the same way as
        // an SDK error.
        if(ttFullScreenVideoAd == null){
            if(super.loader != null) {
                super.loader.onAdError(adParams, 99879, "没有拉取到广告");
                AdLimiter.recordEvent(adParams, 4, 99879, "没有拉取到广告");
            }
        }else {
            fullScreenVideoAd = ttFullScreenVideoAd;
            super.loaded = true;

            if (super.loader != null) {
                // The loader is told about success only after loaded is true, so a show triggered
                // from this callback passes the check in show.
                super.loader.onAdLoaded(adParams, this);
            }
        }
    }

    @Override
    public void onSkippedVideo() {
    }

    // 全屏广告展示页面关闭   回调
    @Override
    public void onAdClose() {
        if(super.listener != null) {
            super.listener.onAdClick(adParams);
        }
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onAdVideoBarClick() {
        if(super.listener != null) {
            super.listener.onAdClose(adParams);
        }
    }

    // 全屏广告展示   回调
    @Override
    public void onAdShow() {
        // Show and expose are both sent from this single SDK callback, in that order.
        if(super.listener != null) {
            super.listener.onAdShow(adParams);
            super.listener.onAdExpose(adParams);
        }
    }

}
