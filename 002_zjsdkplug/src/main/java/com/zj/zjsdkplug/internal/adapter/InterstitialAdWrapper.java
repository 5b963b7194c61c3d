/*
 * Wraps an interstitial ad from the imported `com.qq.e` ad library so the plugin's loader and
 * listener can load, show and bid on it. load2 tears down any earlier instance, clears the loaded
 * and shown flags and requests a new ad with this object as its callback. The library then calls
 * back: onRenderSuccess sets loaded and hands this wrapper to the loader, while onNoAD and
 * onRenderFail report an error to the loader and to AdLimiter. showAd needs a loaded ad that has
 * not been shown and then sets shown; isValid2 checks the same flags. Errors and events during
 * display go to the listener, not the loader.
 */
package com.zj.zjsdkplug.internal.adapter;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdkplug.internal.ad6.AdStateCallback;
import com.zj.zjsdkplug.internal.ad6.InterstitialAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.download.DownloadConfirm;
import com.zj.zjsdkplug.internal.loader.FeedAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.BaseConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

public class InterstitialAdWrapper extends InterstitialAdBase
        implements AdStateCallback, UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    /**
     * Null until load2 creates it, and again while a new request replaces an old one; every other
     * method checks it for null first.
     */
    private UnifiedInterstitialAD interstitialAd;

    public InterstitialAdWrapper(AdLoader adLoader, Activity context, AdRule adParams, FeedAdListener adListener, BaseConfig adConfig) {
        super(adLoader, context, adParams, adListener, adConfig);
    }

    // ==========================================
    // 核心加载逻辑
    // ==========================================

    @Override
    public void load2() {
        // 1. 销毁旧实例
        if (this.interstitialAd != null) {
            try {
                // The previous ad is closed and then destroyed; any failure is only logged so that
                // the new request still goes ahead.
                this.interstitialAd.close();
                this.interstitialAd.destroy();
            } catch (Throwable e) {
                Logger.errorWithThrowable("InterstitialAd", "close error", e);
            }
            // Cleared even if close or destroy threw, so the old instance is never shown or used
            // for bidding again.
            this.interstitialAd = null;
        }

        // 2. 重置加载状态
        loaded = false;
        // Reset before the new request starts so that isValid2 and showAd treat the ad as not
        // ready until onRenderSuccess fires for the new instance.
        shown = false;

        try {
            // 3. 初始化 SDK 参数
            this.interstitialAd = new UnifiedInterstitialAD(this.activity, this.adParams.adId, this);
            // 4. 设置视频参数
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(!config.visible) // 根据用户配置决定静音策略
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS) // 任何网络下都自动播放
                    .setDetailPageMuted(false)
                    .build();

            this.interstitialAd.setVideoOption(videoOption);
            // Limits video creatives to a duration range of 10 to 30.
            this.interstitialAd.setMinVideoDuration(10);
            this.interstitialAd.setMaxVideoDuration(30);

            // 5. 发起请求
            this.interstitialAd.loadAD();

        } catch (Throwable e) {
            Logger.errorWithThrowable("InterstitialAd", "loadAD error", e);
            if (this.loader != null) {
                // Load failures use code 999000 with a "-63_" prefix, and show failures use
                // "-64_", so the two failure sites can be told apart in reports.
                this.loader.onAdError(this.adParams, 999000, "-63_" + ThrowableUtils.describe(e));
            }
        }
    }

    // ==========================================
    // 展示逻辑
    // ==========================================

    @Override
    public void showAd(boolean visible) {
        // shown is set only after the show call returns normally; if any step throws, the ad stays
        // showable and the error goes to the listener.
        try {
            // 1. 校验广告状态
            if (interstitialAd == null || !loaded) {
                if (listener != null) {
                    // The trailing true is passed on every listener error in this class.
                    listener.onAdError(adParams, 999001, "广告尚未加载成功", true);
                }
                return;
            }

            // Each loaded ad can be displayed once; to show another, the caller must call load2
            // again and wait for onRenderSuccess.
            if (shown) {
                if (listener != null) {
                    listener.onAdError(adParams, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示", true);
                }
                return;
            }

            // 2. 绑定必要的参数和监听器
            // 视频广告设置媒体监听
            if (interstitialAd.getAdPatternType() == 2) {
                interstitialAd.setMediaListener(this);
            }

            // 绑定下载确认弹窗
            if (adParams.extraConfig.isConfirmDialog()) {
                interstitialAd.setDownloadConfirmListener(DownloadConfirm.confirmListener);
            }

            // 3. 执行展示
            if (visible) {
                // 以弹窗形式展示 (Popup)
                interstitialAd.showAsPopupWindow();
            } else {
                // visible true shows the ad as a popup window; false uses the library's default
                // show.
                interstitialAd.show();
            }

            // 标记已展示
            shown = true;

        } catch (Throwable e) {
            Logger.errorWithThrowable("InterstitialAd", "show error", e);
            if (listener != null) {
                listener.onAdError(adParams, 999000, "-64_" + ThrowableUtils.describe(e), true);
            }
        }
    }

    // ==========================================
    // 竞价与状态管理
    // ==========================================

    @Override
    public boolean isValid2() {
        // 只有拥有 SDK 实例、加载成功且未展示的广告才有效
        return interstitialAd != null && loaded && !shown;
    }

    @Override
    public int getErrorCode() {
        try {
            // Returns the loaded ad's eCPM price from the library, or -1 when there is no instance
            // or the call throws.
            return interstitialAd != null ? interstitialAd.getECPM() : -1;
        } catch (Throwable e) {
            Logger.errorWithThrowable("InterstitialAd", "hECPM error", e);
        }
        return -1;
    }

    /**
     * Yields an empty string rather than null when no ad rule is set.
     */
    @Override
    public String getErrorMessage() {
        // 返回广告位 ID
        return adParams != null ? adParams.adId : "";
    }

    @Override
    public void onResult(boolean win, int price, int lossReason, int adnId) {
        try {
            // Nothing is sent when no instance exists. On a loss, the library receives the price,
            // the competitor id mapped by mapAdType and the fixed reason string "2".
            if (interstitialAd != null) {
                if (win) {
                    // 广告胜出，上报赢价
                    interstitialAd.sendWinNotification(price);
                } else {
                    // 广告失败，上报竞败详情
                    interstitialAd.sendLossNotification(price, mapAdType(adnId), 2 + "");
                }
            }
        } catch (Throwable e) {
            // A failed notification is only logged as a warning and is not reported to the loader
            // or listener.
            Logger.warnWithStack("InterstitialAd", "sendNotification error", e);
        }
    }

    @Override
    public void onADReceive() {
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onNoAD(AdError adError) {
        if (loader != null) {
            // Both the loader error and the AdLimiter event (type 4) are recorded only when a
            // loader is present.
            loader.onAdError(adParams, adError.getErrorCode(), adError.getErrorMsg());
            AdLimiter.recordEvent(adParams, 4, adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onVideoError(AdError adError) {
        if (listener != null) {
            // A video error happens during display, so it goes to the listener with the same
            // trailing true used by showAd errors.
            listener.onAdError(adParams, adError.getErrorCode(), adError.getErrorMsg(), true);
            AdLimiter.recordEvent(adParams, 4, adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onADOpened() {
    }

    @Override
    public void onADExposure() {
        if (listener != null) {
            listener.onAdShow(adParams);
        }
    }

    @Override
    public void onADClicked() {
        if (listener != null) {
            listener.onAdClick(adParams);
        }
    }

    @Override
    public void onADClosed() {
        if (listener != null) {
            listener.onAdClose(adParams);
        }
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onRenderFail() {
        if (loader != null) {
            loader.onAdError(adParams, 6000, "渲染失败");
            AdLimiter.recordEvent(adParams, 4, 6000, "渲染失败");
        }
    }

    @Override
    public void onRenderSuccess() {
        if (loader != null) {
            // loaded is set only here, after rendering succeeds, not in onADReceive; until then
            // showAd refuses the ad. It is not set when no loader is attached.
            loaded = true;
            loader.onAdLoaded(adParams, this);
        }
    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoReady(long l) {

    }

    @Override // 通知视频素材播放开始
    public void onVideoStart() {
    }

    @Override // 通知视频素材播放暂停
    public void onVideoPause() {

    }

    @Override // 通知视频素材播放完毕
    public void onVideoComplete() {

    }

    @Override // 用户在广告内打开着陆页面
    public void onVideoPageOpen() {

    }

    @Override // 用户从广告内的着陆页面返回
    public void onVideoPageClose() {

    }
}
