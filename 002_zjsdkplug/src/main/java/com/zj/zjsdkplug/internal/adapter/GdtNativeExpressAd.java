/*
 * Adapts the com.qq.e native express ad SDK to the plugin's NativeExpressAdBase contract. The
 * constructor builds the SDK loader with a size taken from the config, and load2 requests one to
 * three ads. The inner ExpressAdListener stores the returned views, sets loaded and reports to the
 * AdLoader. After that, render shows the first view in the container, going through video
 * preloading and onVideoCached for video ads, while getAds instead wraps every view for the caller
 * to place. Exposure, clicks, closes and errors are forwarded to the DrawAdListener, and some
 * failures are also recorded with AdLimiter.
 */
package com.zj.zjsdkplug.internal.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdkplug.internal.ad6.NativeExpressAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.download.DownloadConfirm;
import com.zj.zjsdkplug.internal.loader.DrawAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.InterstitialConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements NativeExpressMediaListener itself so that render can register this instance for video
 * preload callbacks, while load and interaction callbacks go through the inner ExpressAdListener
 * instead.
 */
public class GdtNativeExpressAd extends NativeExpressAdBase implements NativeExpressMediaListener {
    private static final String TAG = "NativeExpressAd";
    /**
     * Stays null when the SDK constructor threw; load2 checks this and reports an error instead of
     * loading.
     */
    private NativeExpressAD nativeExpressAD;
    /**
     * Views from the last successful onADLoaded; render reads only the first one, while getAds
     * wraps all of them.
     */
    private List<NativeExpressADView> expressViews;
    /**
     * The view that render last chose to show; it is destroyed on the next render call before a
     * new one is picked.
     */
    private NativeExpressADView currentView;
    /**
     * Wrappers built by the latest getAds call; onADClosed searches it to notify the wrapper whose
     * view was closed.
     */
    private ArrayList<ZjNativeAd> adList;

    public GdtNativeExpressAd(AdLoader loader, Activity context, AdRule adParams, DrawAdListener listener, ViewGroup container, InterstitialConfig config) {
        super(loader, context, adParams, listener, container, config);
        try {
            // The listener is an inner class so its callbacks can reach this adapter's loader,
            // listener, config and fields.
            nativeExpressAD = new NativeExpressAD(context, createAdSize(), adParams.adId, new ExpressAdListener());
        } catch (Throwable e) {
            Logger.errorWithThrowable(TAG, "new NativeExpressAD error", e);
        }
    }

    private ADSize createAdSize() {
        // adWidth = -1 为宽度铺满
        // adHeight = -2 为高度自适应
        // 其他值为 dp值

        int adWidth = -1;
        int adHeight = -2;

        // Only positive dimensions override the defaults, so a size of 300 by 0 yields ADSize(300,
        // -2): 300 dp wide with adaptive height.
        ZjSize zjSize = config.size;
        if (zjSize != null) {
            if (zjSize.getWidth() > 0) {
                adWidth = zjSize.getWidth();
            }

            if (zjSize.getHeight() > 0) {
                adHeight = zjSize.getHeight();
            }
        }

        return new ADSize(adWidth, adHeight);
    }

    @Override
    public void load2() {
        // Reset before each request so render refuses to show views from an earlier load until
        // onADLoaded succeeds again.
        loaded = false;
        if (nativeExpressAD == null) {
            if (loader != null) {
                loader.onAdError(adParams, 999000, "-65");
            }
            return;
        }

        // Video autoplays muted when config.visible is false and with sound when it is true; the
        // detail page is never muted.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(!config.visible)
                .setAutoPlayPolicy(1)
                .setDetailPageMuted(false)
                .build();

        try {
            nativeExpressAD.setVideoOption(videoOption);
            nativeExpressAD.setMaxVideoDuration(60);
            // A count of 0 means one ad, and other counts are capped, so a count of 5 requests 3
            // ads and a count of 2 requests 2.
            int num = 1;
            if (config.count != 0) {
                num = Math.min(config.count, 3); // 最多请求3个
            }
            // Results arrive asynchronously through ExpressAdListener.onADLoaded or onNoAD.
            nativeExpressAD.loadAD(num);
        } catch (Throwable e) {
            Logger.errorWithThrowable(TAG, "loadAD error", e);
            if (loader != null) {
                loader.onAdError(adParams, 999000, "-65-1_" + ThrowableUtils.describe(e));
            }
        }
    }

    @Override
    public List<ZjNativeAd> getAds() {
        // A fresh list is built on every call, so wrappers from an earlier call are no longer
        // reachable from onADClosed.
        adList = new ArrayList<>();
        if (expressViews != null) {
            for (NativeExpressADView adView : expressViews) {
                if (adView != null) {
                    // Each view is handled in its own try, so a failing view is logged and skipped
                    // while the rest are still wrapped.
                    try {
                        if (adParams.extraConfig.isConfirmDialog()) {
                            // 需要下载确认弹框
                            adView.setDownloadConfirmListener(DownloadConfirm.confirmListener);
                        }
                        NativeExpressAdWrapper drawAd = new NativeExpressAdWrapper(activity, adView, adParams);
                        adList.add(drawAd);
                    } catch (Throwable e) {
                        Logger.warnDebugWithStack(TAG, "cast error", e);
                    }
                }
            }
        }
        return adList;
    }

    @Override
    public void render() {
        // Only one view is shown at a time; the previous one is destroyed first, even if the new
        // render then fails.
        if (currentView != null) {
            try {
                currentView.destroy();
            } catch (Throwable e) {
                Logger.warnDebugWithStack(TAG, "destroy error", e);
            }
            currentView = null;
        }

        if (expressViews != null) {
            // onADLoaded stores only non-empty lists, so index 0 exists whenever expressViews is
            // set.
            currentView = expressViews.get(0);
        }

        // Reports an error without touching the container when no view was loaded or the last load
        // has not succeeded.
        if (currentView == null || !loaded) {
            if (listener != null) {
                listener.onAdError(adParams, 999001, "\u5e7f\u544a\u5c1a\u672a\u52a0\u8f7d\u6210\u529f", true);
            }
            return;
        }

        try {
            // Made visible again because onADClosed in single-view mode hides the container.
            container.setVisibility(View.VISIBLE);
            container.removeAllViews();
        } catch (Throwable e) {
            Logger.warnDebugWithStack(TAG, "removeAllViews error", e);
        }

        try {
            if (adParams.extraConfig.isConfirmDialog()) {
                // 需要下载确认弹框
                currentView.setDownloadConfirmListener(DownloadConfirm.confirmListener);
            }
            // 视频广告先预加载，缓存完成后在 onVideoCached 中渲染
            if (currentView.getBoundData().getAdPatternType() == 2) {
                // Video views are not added here; onVideoCached adds and renders the view once
                // caching finishes, which is why this branch returns early.
                try {
                    currentView.setMediaListener(this);
                    currentView.preloadVideo();
                } catch (Throwable e) {
                    Logger.errorWithThrowable(TAG, "preload error", e);
                    if (listener != null) {
                        listener.onAdError(adParams, 999000, "-66-3_" + ThrowableUtils.describe(e), true);
                    }
                }
                return;
            } else {
                try {
                    // Non-video views are attached and rendered at once, and the result comes back
                    // through onRenderSuccess or onRenderFail.
                    container.addView(currentView);
                    currentView.render();
                } catch (Throwable e) {
                    Logger.errorWithThrowable(TAG, "render error", e);
                    if (listener != null) {
                        listener.onAdError(adParams, 999000, "-66-4_" + ThrowableUtils.describe(e), true);
                    }
                }
            }
        } catch (Throwable e) {
            Logger.errorWithThrowable(TAG, "showAd error", e);
            if (listener != null) {
                listener.onAdError(adParams, 999000, "-66-5_" + ThrowableUtils.describe(e), true);
            }
        }
    }

    /**
     * Receives the load and interaction callbacks for the views of nativeExpressAD.
     */
    public class ExpressAdListener implements NativeExpressAD.NativeExpressADListener {
        // 渲染成功回调
        @Override
        public void onRenderSuccess(NativeExpressADView adView) {
        }

        // 渲染失败回调
        @Override
        public void onRenderFail(NativeExpressADView adView) {
            // The failure is reported to the listener and recorded with AdLimiter, and both happen
            // only when a listener is present.
            if (listener != null) {
                listener.onAdError(adParams, 6000, "\u5e7f\u544a\u6e32\u67d3\u5931\u8d25", true);
                AdLimiter.recordEvent(adParams, 4, 6000, "\u5e7f\u544a\u6e32\u67d3\u5931\u8d25");
            }
        }

        // 广告曝光回调
        @Override
        public void onADExposure(NativeExpressADView adView) {

            if (listener != null) {
                listener.onAdShow(adParams);
            }
        }

        // 广告点击回调
        @Override
        public void onADClicked(NativeExpressADView adView) {
            if (listener != null) {
                listener.onAdClick(adParams);
            }
        }

        // 广告关闭回调
        @Override
        public void onADClosed(NativeExpressADView adView) {
            // A count of 0 is the single-view mode used by render, so the whole container is
            // cleared and hidden; otherwise the views were handed out through getAds and only the
            // closed view is emptied.
            if (config.count == 0) {
                if (container != null) {
                    try {
                        container.removeAllViews();
                        container.setVisibility(View.GONE);
                    } catch (Throwable e) {
                        Logger.errorWithThrowable(TAG, "setVisibility error", e);
                    }
                }
            } else {
                if (adView != null && adView.getChildCount() > 0) {
                    try {
                        adView.removeAllViews();
                        adView.setVisibility(View.GONE);
                    } catch (Throwable e) {
                        Logger.errorWithThrowable(TAG, "adView.remove error", e);
                    }
                }
                try {
                    // Matches the closed view by reference against the wrappers from the latest
                    // getAds call and forwards the close to that wrapper's own listener; any
                    // failure in this loop is ignored.
                    for (ZjNativeAd ad : adList) {
                        if (ad instanceof NativeExpressAdWrapper) {
                            NativeExpressAdWrapper wrapper = (NativeExpressAdWrapper) ad;
                            if (wrapper.expressView == adView) {
                                if (wrapper.listener != null) {
                                    wrapper.listener.onZjAdClose();
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                }
            }

            // The adapter-level close is sent in both modes, after the view-level handling.
            if (listener != null) {
                listener.onAdClose(adParams);
            }
        }

        // 离开应用回调
        @Override
        public void onADLeftApplication(NativeExpressADView adView) {
        }

        // 广告展开遮罩回调
        @Override
        public void onADOpenOverlay(NativeExpressADView adView) {
        }

        // 广告加载回调
        @Override
        public void onADLoaded(List<NativeExpressADView> adList) {
            // The parameter shadows the adList field; when loader is null nothing is stored and
            // loaded keeps the false value set by load2.
            if (adList != null && adList.size() > 0 && loader != null) {
                expressViews = adList;
                loaded = true;
                loader.onAdLoaded(adParams, GdtNativeExpressAd.this);
            } else if (loader != null) {
                loader.onAdError(adParams, 999986, "adList is empty");
            }
        }

        // 广告关闭遮罩回调
        @Override
        public void onADCloseOverlay(NativeExpressADView adView) {
        }

        // 广告加载失败回调
        @Override
        public void onNoAD(AdError error) {
            // Both the error report and the AdLimiter record depend on loader being non-null.
            if (loader != null) {
                loader.onAdError(adParams, error.getErrorCode(), error.getErrorMsg());
                AdLimiter.recordEvent(adParams, 4, error.getErrorCode(), error.getErrorMsg());
            }
        }
    }

    /**
     * The media callbacks are reached through the setMediaListener call that render makes for
     * video views; most of them do nothing.
     */
    public void onVideoInit(NativeExpressADView nativeExpressADView) {
    }

    public void onVideoLoading(NativeExpressADView nativeExpressADView) {
    }

    public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
    }

    public void onVideoStart(NativeExpressADView nativeExpressADView) {
    }

    public void onVideoPause(NativeExpressADView nativeExpressADView) {
    }

    public void onVideoComplete(NativeExpressADView nativeExpressADView) {
    }

    /**
     * A video error is reported to the listener like a render failure and recorded with AdLimiter.
     */
    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
        if (listener != null) {
            listener.onAdError(adParams, adError.getErrorCode(), adError.getErrorMsg(), true);
            AdLimiter.recordEvent(adParams, 4, adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
    }

    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
    }

    public void onVideoCached(NativeExpressADView video) {
        // 预加载完成后直接render
        Logger.verboseWithTag("gdt", "onVideoCached");
        // Stays null on the success path, which returns early; it only carries the throwable
        // description into the error message.
        String e = null;
        if (video != null && container != null) {
            try {
                // Clears earlier children so the cached video is the only child of the container.
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                }
                container.addView(video);
                video.render();
                return;
            } catch (Throwable ee) {
                Logger.errorWithThrowable(TAG, "video.render error", ee);
                e = "_" + ThrowableUtils.describe(ee);
            }
        }

        // Reached when video or container is null, or when adding or rendering the view threw.
        if (listener != null) {
            listener.onAdError(adParams, 999000, "-66-6" + e, true);
        }
    }
}
