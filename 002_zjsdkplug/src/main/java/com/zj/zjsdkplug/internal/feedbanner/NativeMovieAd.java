/*
 * Loads one Kuaishou native ad for a numeric position id and renders it full-size into the host
 * container, with a seconds label that later turns into a skip button. load2() builds a one-ad
 * scene and passes this object to the SDK as its listener, so the outcome arrives in
 * onNativeAdLoad or onError, which report to the loader. render() then inflates the layout, picks
 * poster or video handling by material type, and registers the ad views for clicks and
 * impressions. The countdownTimer field is shared by the tick callbacks, the skip click, load2()
 * and destroy(), each of which may cancel it.
 */
package com.zj.zjsdkplug.internal.feedbanner;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.zj.bumptech.glide.Glide;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdkplug.internal.ad6.MovieAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.NativeAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.CountConfig;
import com.zj.zjsdkplug.internal.util.CountDownTimer2;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Wraps one Kuaishou native ad inside a movie-style frame. load2() requests the ad, and
 * onNativeAdLoad/onError report the result to the loader. render() builds the view, and destroy()
 * only cancels a running countdown.
 */
public class NativeMovieAd extends MovieAdBase implements KsLoadManager.NativeAdListener {

    /**
     * Set only by onNativeAdLoad to the first ad in the returned list; render() and its helpers
     * read it without a null check.
     */
    public KsNativeAd nativeAd;

    /**
     * Holds the most recently started timer; each startCountdown call replaces it.
     */
    private CountDownTimer2 countdownTimer;
    private ZjNativeAdContainer adContainer;
    private ImageView posterView;
    private TextView skipView;

    public NativeMovieAd(AdLoader loader, Activity activity, AdRule adParams, ViewGroup container, NativeAdListener listener, CountConfig conf) {
        super(loader, activity, adParams, container, listener, conf);
    }

    // 启动倒计时
    private void startCountdown(long millisInFuture, boolean quiet) {
        try {
            skipView.setVisibility(View.VISIBLE);
            // Ticks once per second. The label shows whole seconds rounded down, so 4500 ms left
            // shows "4S".
            countdownTimer = new CountDownTimer2(millisInFuture, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        long sec = millisUntilFinished / 1000;
                        String timeStr = sec + "S";
                        skipView.setText(timeStr);
                        // In non-quiet mode, every tick with 0 < sec < config.count calls
                        // onTimeout. For example, an image ad with count 5 runs 10 s, so ticks at
                        // 4..1 s left turn the label into the skip button. Later ticks write the
                        // seconds again before onTimeout resets the label.
                        if (!quiet && sec < config.count && sec > 0L) {
                            onTimeout();
                        }
                    } catch (Throwable e) {
                        Logger.errorWithThrowable("MovieAdA", "tick error", e);
                    }
                }

                @Override
                public void onFinish() {
                    try {
                        // The skip button is always offered at the end. Exposure is reported here
                        // only in non-quiet (image) mode; video mode reports it from
                        // onVideoPlayComplete instead.
                        onTimeout();
                        if (!quiet) {
                            if (listener != null) {
                                listener.onAdExpose(adParams);
                            }
                        }
                    } catch (Throwable e) {
                        Logger.errorWithThrowable("MovieAdA", "finish error", e);
                    }
                }
            };
            countdownTimer.start();
        } catch (Throwable e) {
            Logger.errorWithThrowable("MovieAdA", "start error", e);
        }
    }

    // 绑定view
    private void bindAdView() {
        // This requires nativeAd to be set by onNativeAdLoad first. If it is null, the call
        // throws, and render() reports that as error -88.
        KsNativeAd ad = this.nativeAd;
        // The whole ad container is the single click view. The SDK receives it together with the
        // inner view from getContainer() for impression tracking.
        HashMap<View, Integer> clickViews = new HashMap<>();
        clickViews.put(adContainer, 0);
        ad.registerViewForInteraction(activity, adContainer.getContainer(),
                clickViews, new KsNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, KsNativeAd ad) {
                        if (listener != null) {
                            listener.onAdClick(adParams);
                        }
                    }

                    @Override
                    public void onAdShow(KsNativeAd ad) {
                        if (listener != null) {
                            listener.onAdShow(adParams);
                        }
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }

                    @Override
                    public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                        // Returns false for every dialog and does not use the given click
                        // listener.
                        return false;
                    }
                });
        // 1 为视频素材
        if (ad.getMaterialType() == 1) {
            // Video ads start their countdown only when playback actually starts, in quiet mode,
            // lasting config.count seconds, after which only the skip button appears.
            ad.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                @Override
                public void onVideoPlayStart() {
                    // 开启倒计时
                    startCountdown(config.count * 1000L, true);
                }

                @Override
                public void onVideoPlayPause() {

                }

                @Override
                public void onVideoPlayResume() {

                }

                @Override
                public void onVideoPlayComplete() {
                    if (listener != null) {
                        listener.onAdExpose(adParams);
                    }
                }

                @Override
                public void onVideoPlayError(int what, int extra) {
                    if (listener != null) {
                        // The message combines both codes, for example what=1, extra=-5 gives
                        // "error.1:-5". The limiter records the event only when a listener exists.
                        listener.onAdError(adParams, what, "error." + what + ":" + extra, true);
                        AdLimiter.recordEvent(adParams, 4,
                                what, Integer.toString(extra));
                    }
                }

                @Override
                public void onVideoPlayReady() {

                }
            });
            // Sound follows config.visible. dataFlowAutoStart(true) asks the SDK to autoplay on
            // mobile data as well as Wi-Fi.
            KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder().videoSoundEnable(config.visible).dataFlowAutoStart(true).build();
            final @Nullable View videoView = ad.getVideoView(activity,
                    videoPlayConfig);
            // Android throws if a view that already has a parent is added again, so a video view
            // still attached elsewhere is skipped. Old children are cleared first so the video is
            // the only content.
            if (videoView != null && videoView.getParent() == null) {
                try {
                    adContainer.removeAllViews();
                } catch (Throwable e) {
                    Logger.errorWithThrowable("MovieAdA", "removeAllViews error", e);
                }
                adContainer.addView(videoView);
            }
        } else {
            // Non-video ads show only the first image, and only if the SDK marks it valid. Glide
            // failures are logged and leave the poster empty.
            List<KsImage> imageList = ad.getImageList();
            if (imageList != null && !imageList.isEmpty()) {
                KsImage image = imageList.get(0);
                if (image != null && image.isValid()) {
                    try {
                        Glide.with(activity).load(image.getImageUrl())
                                .centerCrop().into(posterView);
                    } catch (Throwable e) {
                        Logger.errorWithThrowable("MovieAdA", "image.bind error", e);
                    }
                }
            }
        }
    }

    // 更新图片
    private void updatePosterVisibility() {
        // Must run after inflateLayout, because it touches posterView and, through startCountdown,
        // skipView.
        int materialType = this.nativeAd.getMaterialType();
        // 2 为单图素材，1 为视频素材
        if (materialType == 2) {
            posterView.setVisibility(View.VISIBLE);
            // Image ads get twice config.count seconds, in non-quiet mode, so the skip button
            // appears once fewer than config.count seconds remain. For other material types
            // neither branch runs, and no countdown starts here.
            startCountdown(config.count * 2 * 1000L, false);
        } else if (materialType == 1) {
            posterView.setVisibility(View.GONE);
        }
    }

    // 渲染布局
    private void inflateLayout() {
        // The container is passed only so the inflater can resolve layout parameters. attachToRoot
        // is false, and the view is added explicitly below after explicit MATCH_PARENT parameters.
        final View view = LayoutInflater.from(activity)
                .inflate(R.layout.zj_native_movie_draw, container, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        adContainer = view.findViewById(R.id.zj_nativeAdContainer);
        posterView = view.findViewById(R.id.zj_img_poster);
        skipView = view.findViewById(R.id.zj_skip_view);
        View frame = view.findViewById(R.id.zj_ad_mediaView);
        // The layout's media frame is hidden. Video is placed directly into adContainer by
        // bindAdView.
        frame.setVisibility(View.GONE);
        // Any earlier ad view in the host container is replaced, not stacked.
        container.removeAllViews();
        container.addView(view);
    }

    // 显示跳过按钮，点击后关闭广告
    private void onTimeout() {
        try {
            if (skipView != null) {
                skipView.setText("跳过");
                // Each call installs a new click listener, replacing the previous one, so repeated
                // ticks leave a single handler.
                skipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            try {
                                // The hide step is wrapped on its own so that a view failure still
                                // lets the timer be cancelled and onAdDestroy be sent.
                                adContainer.setVisibility(View.GONE);
                                skipView.setVisibility(View.GONE);
                                skipView.setText("");
                            } catch (Throwable e) {
                                Logger.errorWithThrowable("MovieAdA", "setVisibility error", e);
                            }
                            if (countdownTimer != null) {
                                try {
                                    countdownTimer.cancel();
                                } catch (Throwable e) {
                                    Logger.errorWithThrowable("MovieAdA", "cancel error", e);
                                }
                            }
                            if (listener != null) {
                                listener.onAdDestroy(adParams);
                            }
                        } catch (Throwable e) {
                            Logger.errorWithThrowable("MovieAdA", "click error", e);
                        }
                    }
                });
            }
        } catch (Throwable e) {
            Logger.errorWithThrowable("MovieAdA", "timeout error", e);
        }
    }

    @Override
    public void load2() {
        // Clears the loaded flag and stops any countdown left from an earlier show before
        // requesting a new ad.
        loaded = false;
        if (countdownTimer != null) {
            try {
                countdownTimer.cancel();
            } catch (Throwable e) {
                Logger.errorWithThrowable("MovieAdA", "cancel error", e);
            }
        }
        final KsLoadManager fm = KsAdSDK.getLoadManager();
        // A null load manager yields error 999988 without any request.
        if (fm == null) {
            if (null != loader) {
                loader.onAdError(adParams, 999988, "SDK初始化尚未完成");
            }
        } else {
            final long posId;
            try {
                // adId must be a decimal long. Otherwise error 999987 is reported and no request
                // is made.
                posId = Long.parseLong(adParams.adId);
            } catch (NumberFormatException e) {
                if (null != loader) {
                    loader.onAdError(adParams, 999987, "posId解析异常");
                }
                return;
            }
            try {
                final KsScene scene = new KsScene.Builder(posId).build();
                // 每次只请求一条广告
                scene.setAdNum(1);
                // This object is the SDK listener, so results come back through onNativeAdLoad or
                // onError.
                fm.loadNativeAd(scene, this);
            } catch (Throwable e) {
                Logger.errorWithThrowable("MovieAdA", "loadNativeAd error", e);
                if (null != loader) {
                    // Synchronous failures of scene building or the request are reported as
                    // 999000, with "-87_" and the described throwable as the message.
                    loader.onAdError(adParams, 999000, "-87_" + ThrowableUtils.describe(e));
                }
            }
        }
    }

    @Override
    public void destroy() {// 取消倒计时
        // Only cancels the timer. The inflated views and the ad stay in place.
        if (countdownTimer != null) {
            try {
                countdownTimer.cancel();
            } catch (Throwable e) {
                Logger.errorWithThrowable("MovieAdA", "cancel error", e);
            }
        }
    }

    @Override
    public void render() {
        try {
            // 1.渲染布局
            inflateLayout();
            // 2.渲染图片
            updatePosterVisibility();
            // 3.绑定View
            bindAdView();
        } catch (Throwable e) {
            Logger.errorWithThrowable("MovieAdA", "showAd error", e);
            if (null != listener) {
                // Render failures go to the listener rather than the loader, flagged with true
                // like the video play error.
                listener.onAdError(adParams, 999000, "-88_" + ThrowableUtils.describe(e), true);
            }
        }
    }

    @Override
    public void onError(int i, String s) {
        // Both forwarding the error and recording the limiter event happen only when a loader is
        // present.
        if (null != loader) {
            loader.onAdError(adParams, i, s);
            AdLimiter.recordEvent(adParams, 4, i, s);
        }
    }

    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
        // Without a loader, the result is dropped and nativeAd stays unchanged.
        if (null == loader) {
            return;
        }
        if (list != null && list.size() > 0) {
            // Only the first ad is kept, matching the single-ad request. An empty or null list is
            // reported as 999005.
            nativeAd = list.get(0);
            loader.onAdLoaded(adParams, this);
        } else {
            loader.onAdError(adParams, 999005, "load success but ret is null");
        }
    }
}
