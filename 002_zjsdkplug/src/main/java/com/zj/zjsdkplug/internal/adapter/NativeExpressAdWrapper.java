/*
 * Adapts an already loaded NativeExpressADView to the ZjNativeAd interface and places it into a
 * container the caller supplies. render stores the container. A non-video ad (pattern type other
 * than 2) is added to the container and rendered at once. A video ad registers this wrapper for
 * media callbacks and preloads, and onVideoCached later adds and renders the view. Render outcomes
 * go to the FeedFullVideoAdInteractionListener given through setExpressInteractionListener, which
 * must be set before render to receive them. Several interface and media callbacks are empty.
 */
package com.zj.zjsdkplug.internal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

public class NativeExpressAdWrapper implements ZjNativeAd, NativeExpressMediaListener {
    private static final String TAG = "NativeExpressAd" + "a";
    public NativeExpressADView expressView;
    public ZjNativeAd.FeedFullVideoAdInteractionListener listener;
    public Context context;
    public ViewGroup container;
    private final AdRule adInfo;
    // 是否视频广告
    private boolean videoAd = true;

    public NativeExpressAdWrapper(Context context, NativeExpressADView expressView, AdRule adInfo) {
        this.expressView = expressView;
        this.context = context;
        this.adInfo = adInfo;
        this.videoAd = true;
    }

    /**
     * Returns the container, not the ad view itself, and is null until render has been called.
     */
    public View getExpressAdView() {
        return container;
    }

    @Override
    public void onZjAdLoaded() {
        // nop
    }

    @Override
    public void onZjAdError(ZjAdError error) {
        // nop
    }

    @Override
    public void onZjAdShow() {
        // nop
    }

    @Override
    public void onZjAdClicked() {
        // nop
    }

    @Override
    public void onZjVideoPlayListener(ZjNativeAd.FeedVideoPlayListener videoPlayListener) {
        // nop
    }

    @Override
    public void setExpressInteractionListener(ZjNativeAd.FeedFullVideoAdInteractionListener adInteractionListener) {
        // Must be called before render and before onVideoCached fire, because both report their
        // outcome only through this listener.
        this.listener = adInteractionListener;
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {

    }

    @Override
    public void render(ViewGroup container) {
        this.container = container;
        String errorMsg = null;
        try {
            // With a null view, control falls through to onRenderFail with errorMsg still null,
            // giving the message "-66-1null".
            if (expressView != null) {
                if (expressView.getBoundData().getAdPatternType() == 2) {
                    // 视频广告：设置媒体回调
                    expressView.setMediaListener(this);
                    if (videoAd) {
                        // 预加载视频，缓存完成后在 onVideoCached 中渲染
                        expressView.preloadVideo();
                    }
                } else {
                    videoAd = false;
                }
                if (!videoAd) {
                    // If the container already holds this exact view first, render returns early
                    // and no success or failure callback is sent.
                    if (container.getChildCount() > 0 && container.getChildAt(0) == expressView) {
                        // 容器中已是同一个广告视图，避免重复添加
                        return;
                    }
                    if (container.getChildCount() > 0) {
                        container.removeAllViews();
                    }
                    // 广告视图已有父容器时先移除再添加
                    if (expressView.getParent() != null) {
                        ((ViewGroup) expressView.getParent()).removeView(expressView);
                    }
                    container.addView(expressView);
                    expressView.render();
                }
                // Success is reported straight after render or preloadVideo is called. For a video
                // ad, this happens before onVideoCached has placed the view, and the size passed
                // is always 1080 by 1920.
                if (listener != null) {
                    listener.onRenderSuccess(getExpressAdView(), 1080f, 1920f);
                }
                return;
            }
        } catch (Throwable throwable) {
            Logger.errorWithThrowable(TAG, "render error", throwable);
            errorMsg = "_" + ThrowableUtils.describe(throwable);
        }

        // Reached only when the view is null or a step above threw.
        if (listener != null) {
            listener.onRenderFail(null, new ZjAdError(999000, "-66-1" + errorMsg));
        }
    }

    @Override
    public void onResume() {
        // nop
    }

    @Override
    public void onVideoInit(NativeExpressADView nativeExpressADView) {
        // nop
    }

    @Override
    public void onVideoLoading(NativeExpressADView nativeExpressADView) {
        // nop
    }

    @Override
    public void onVideoCached(NativeExpressADView nativeExpressADView) {
        String errorMsg = null;
        // This acts only for a video ad after render has stored a container; otherwise it reports
        // onRenderFail with "-66-2null".
        if (videoAd && nativeExpressADView != null && container != null) {
            try {
                // 清空容器
                if (container.getChildCount() > 0) {
                    // A failure to clear the container is only logged, and adding the view is
                    // still attempted.
                    container.removeAllViews();
                }
            } catch (Throwable throwable) {
                Logger.errorWithThrowable(TAG, "removeAllViews error", throwable);
            }
            try {
                container.addView(nativeExpressADView);
                nativeExpressADView.render();
                // On success no callback is sent here, since render already reported
                // onRenderSuccess.
                return;
            } catch (Throwable throwable) {
                Logger.errorWithThrowable(TAG, "video.render error", throwable);
                errorMsg = "_" + ThrowableUtils.describe(throwable);
            }
        }

        if (listener != null) {
            listener.onRenderFail(null, new ZjAdError(999000, "-66-2" + errorMsg));
        }
    }

    @Override
    public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
        // nop

    }

    @Override
    public void onVideoStart(NativeExpressADView nativeExpressADView) {
        // nop
    }

    @Override
    public void onVideoPause(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoComplete(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
        // A video error is only recorded with AdLimiter as event type 4; nothing is sent to the
        // listener.
        AdLimiter.recordEvent(adInfo, 4, adError.getErrorCode(), adError.getErrorMsg());
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

    }
}
