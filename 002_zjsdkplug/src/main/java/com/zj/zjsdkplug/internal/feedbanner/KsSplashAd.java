/*
 * Loads one native ad through the KsAdSDK library and renders it as a splash screen inside a
 * caller-supplied ViewGroup. load2 builds a scene from the numeric ad id and requests a single ad,
 * with this object as the load listener. onNativeAdLoad keeps the first ad and hands this object
 * to the loader. show then inflates the layout, picks image or video handling from the ad's
 * material type, and registers click and play callbacks. A five-second countdown drives the skip
 * button label through SkipCountdownCallback, which posts each update to the button's own thread.
 * The view fields set in show are shared with the skip click handler, which clears them.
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
import com.zj.zjsdkplug.internal.ad6.SplashAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.ContentAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.loader2.CountdownTimer;
import com.zj.zjsdkplug.internal.model.ClampedCount;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves both as the splash ad shown by the loader and as the SDK's load callback, so onError and
 * onNativeAdLoad arrive on this same object.
 */
public class KsSplashAd extends SplashAdBase implements KsLoadManager.NativeAdListener {
    /**
     * Filled by bindSplashView and set to null by the skip click; countdown tasks check it for
     * null before each use.
     */
    private TextView skipButton;

    private ImageView imageView;

    private View dismissButton;

    private ZjNativeAdContainer adContainer;

    private CountdownTimer countDownTimer;

    /**
     * Becomes true on the first load2 call, so any later call returns at once without requesting
     * again.
     */
    private boolean released;

    /**
     * Set only in onNativeAdLoad; show refuses to run while it is still null.
     */
    private KsNativeAd ksNativeAd;

    public KsSplashAd(
            AdLoader loader,
            Activity context,
            AdRule adParams,
            ContentAdListener listener,
            ViewGroup container,
            ClampedCount playConfig) {
        super(loader, context, adParams, listener, container, playConfig);
    }

    /**
     * When autoDestroy is false, the countdown's end fires onAdDestroy. showMedia passes false for
     * image ads, and the video start callback passes true.
     */
    private void showSkipButton(final boolean autoDestroy) {
        try {
            skipButton.setVisibility(View.VISIBLE);
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Views are hidden before their references are cleared, because afterwards
                        // nothing here can reach them.
                        adContainer.setVisibility(View.GONE);
                        skipButton.setVisibility(View.GONE);
                        skipButton.setText("");
                        if (countDownTimer != null) {
                            try {
                                countDownTimer.cancel2();
                            } catch (Throwable t) {
                                Logger.errorWithThrowable("SplashAd", "cancel error", t);
                            }
                        }
                        // Once skipButton is null, later countdown ticks and the finish callback
                        // find nothing to update and post nothing.
                        if (ksNativeAd != null) ksNativeAd = null;
                        adContainer = null;
                        skipButton = null;
                        countDownTimer = null;
                    } catch (Throwable t) {
                        Logger.errorWithThrowable("SplashAd", "click error", t);
                    }
                    // Placed outside the cleanup try, so the listener still hears the click even
                    // if the cleanup throws.
                    if (listener != null) listener.onAdClick(adParams);
                }
            });
            // 5000 ms in total with a tick each 1000 ms; a tick reporting 4000 ms remaining shows
            // "跳过 4s".
            countDownTimer = new CountdownTimer(5000, 1000, new SkipCountdownCallback(this, autoDestroy)).start();
        } catch (Throwable t) {
            Logger.errorWithThrowable("SplashAd", "timeout error", t);
        }
    }

    private void registerAdInteraction() {
        // 可响应广告点击的区域
        Map<View, Integer> clickViews = new HashMap<>();
        // Both the container and the dismiss button count as click targets for the SDK.
        clickViews.put(adContainer, 1);
        clickViews.put(dismissButton, 1);
        try {
            // The SDK gets the container's inner view as the interaction root, not the
            // ZjNativeAdContainer itself.
            ksNativeAd.registerViewForInteraction(activity, adContainer.getContainer(), clickViews, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd nativeAd) {
                    if (listener != null) listener.onAdClose(adParams);
                }
                @Override
                public void onAdShow(KsNativeAd nativeAd) {
                    if (listener != null) listener.onAdShow(adParams);
                }
                @Override
                public void onDownloadTipsDialogShow() {}
                @Override
                public void onDownloadTipsDialogDismiss() {}
                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener clickListener) {
                    return false;
                }
            });
            // 素材类型 1 为视频
            if (ksNativeAd.getMaterialType() == 1) {
                ksNativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                    @Override
                    public void onVideoPlayStart() {
                        try {
                            showSkipButton(true);
                        } catch (Throwable t) {
                            Logger.errorWithThrowable("SplashAd", "playStart error", t);
                        }
                    }
                    @Override
                    public void onVideoPlayPause() {}
                    @Override
                    public void onVideoPlayResume() {}
                    @Override
                    public void onVideoPlayReady() {}
                    @Override
                    public void onVideoPlayComplete() {
                        if (listener != null) listener.onAdClick(adParams);
                    }
                    @Override
                    public void onVideoPlayError(int errorType, int extra) {
                        if (listener != null) {
                            listener.onAdError(adParams, errorType, errorType + ":" + extra, true);
                            // The event is recorded only when a listener exists, since it sits
                            // inside the null check.
                            AdLimiter.recordEvent(adParams, 4, errorType, Integer.toString(extra));
                        }
                    }
                });
                // Sound follows config.visible, and playback may start on a data connection.
                KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                        .videoSoundEnable(config.visible) // 设置视频声音
                        .dataFlowAutoStart(true)
                        .build();
                View videoView = ksNativeAd.getVideoView(activity, videoPlayConfig);
                if (videoView != null) {
                    // A view that already has a parent is not added again, because Android's
                    // addView throws for a child that is still attached elsewhere.
                    if (videoView.getParent() == null) adContainer.addView(videoView);
                } else {
                    if (listener != null) listener.onAdError(adParams, 40007, "getVideoView() == null", true);
                }
            } else {
                // Only the first image is used; a null or empty list, or an invalid image, leaves
                // imageView blank and reports no error.
                List<KsImage> images = ksNativeAd.getImageList();
                if (images != null && !images.isEmpty()) {
                    KsImage image = images.get(0);
                    if (image != null && image.isValid()) {
                        try {
                            Glide.with(activity).load(image.getImageUrl()).centerCrop().into(imageView);
                        } catch (Throwable t) {
                            Logger.errorWithThrowable("SplashAd", "image.bind error", t);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // Any failure in registration or media binding is logged and then reported with the
            // "-90-1_" prefix plus the throwable's description.
            Logger.errorWithThrowable("SplashAd", "getFeedView error", t);
            if (listener != null) {
                listener.onAdError(adParams, 999000, "-90-1_" + ThrowableUtils.describe(t), true);
            }
        }
    }

    /**
     * Must run before showMedia and registerAdInteraction, which read the view fields it sets;
     * with attachToRoot false, the inflated view is added only after the container is emptied.
     */
    private void bindSplashView() {
        View splashView = LayoutInflater.from(activity).inflate(R.layout.zj_ks_ad_splash_view, container, false);
        adContainer = splashView.findViewById(R.id.zj_ks_nativeAdContainer);
        dismissButton = splashView.findViewById(R.id.zj_ks_button_dismiss);
        imageView = splashView.findViewById(R.id.zj_ks_image_ad);
        skipButton = splashView.findViewById(R.id.zj_ks_button_skip);
        container.removeAllViews();
        container.addView(splashView);
    }

    private void showMedia() {

        // 素材类型：2 为单图，1 为视频
        int patternType = ksNativeAd.getMaterialType();
        // Image ads start the countdown here, at once; video ads wait for onVideoPlayStart.
        if (patternType == 2) {
            imageView.setVisibility(View.VISIBLE);
            showSkipButton(false);
        } else if (patternType == 1) {
            imageView.setVisibility(View.GONE);
        } else {
            // An unknown type is reported but does not stop show, which still goes on to
            // registerAdInteraction.
            if (listener != null) {
                listener.onAdError(adParams, 40006, "unknown patternType " + patternType, true);
            }
        }
    }

    @Override
    public void show(ViewGroup container) {
        // Errors before display go to the listener, while errors during loading go to the loader.
        if (ksNativeAd == null) {
            if (listener != null) listener.onAdError(adParams, 40004, "广告尚未加载成功", true);
            return;
        }
        if (container == null) {
            if (listener != null) listener.onAdError(adParams, 40005, "container must not be null", true);
            return;
        }
        // Replaces the container given to the constructor; bindSplashView inflates into this one.
        this.container = container;
        try {
            // Order matters: binding fills the fields, showMedia sets visibility, and registration
            // attaches the media.
            bindSplashView();
            showMedia();
            registerAdInteraction();
        } catch (Throwable t) {
            Logger.errorWithThrowable("SplashAd", "showAd error", t);
            if (listener != null) {
                listener.onAdError(adParams, 999000, "-90_" + ThrowableUtils.describe(t), true);
            }
        }
    }

    @Override
    public void load2() {
        // The guard keeps repeated calls from issuing several requests.
        if (released) {
            return;
        }
        released = true;
        // Stops any countdown left running from an earlier display.
        if (countDownTimer != null) {
            try {
                countDownTimer.cancel2();
            } catch (Throwable t) {
                Logger.errorWithThrowable("SplashAd", "cancel error", t);
            }
        }
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        // A null load manager is reported with the message that SDK setup is not finished.
        if (ksLoadManager == null) {
            if (loader != null) loader.onAdError(adParams, 999988, "SDK初始化尚未完成");
            return;
        }
        long parsePosId;
        try {
            // The ad id must parse as a long; for example "abc" throws NumberFormatException and
            // is reported with code 999987.
            parsePosId = Long.parseLong(adParams.adId);
        } catch (NumberFormatException e) {
            if (loader != null) loader.onAdError(adParams, 999987, "posId解析异常");
            return;
        }
        try {
            KsScene ksScene = new KsScene.Builder(parsePosId).build();
            // Only one ad is requested, which fits onNativeAdLoad reading only index 0.
            ksScene.setAdNum(1);
            ksLoadManager.loadNativeAd(ksScene, this);
        } catch (Throwable t) {
            Logger.errorWithThrowable("SplashAd", "loadNativeAd error", t);
            if (loader != null) loader.onAdError(adParams, 999000, "-89_" + ThrowableUtils.describe(t));
        }
    }

    @Override
    public void onError(int code, String message) {
        // The SDK's error is passed on and recorded only when a loader exists.
        if (loader != null) {
            loader.onAdError(adParams, code, message);
            AdLimiter.recordEvent(adParams, 4, code, message);
        }
    }

    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> adList) {
        if (loader != null) {
            // A null or empty list counts as a failure even though the SDK reported success.
            if (adList != null && adList.size() > 0) {
                // Stored before onAdLoaded, so a show call made from inside the loader already
                // sees the ad.
                ksNativeAd = adList.get(0);
                loader.onAdLoaded(adParams, this);
            } else {
                loader.onAdError(adParams, 999005, "load success but ret is null");
            }
        }
    }

    // 倒计时回调，文本更新投递到跳过按钮所在线程
    private static class SkipCountdownCallback implements CountdownTimer.TickCallback {
        final KsSplashAd splashAd;
        final boolean autoDestroy;

        public SkipCountdownCallback(KsSplashAd splashAd, boolean autoDestroy) {
            this.splashAd = splashAd;
            this.autoDestroy = autoDestroy;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onTick(final long millis) {
            // Runs on the timer's thread; the label update is posted so the button changes on the
            // thread that owns it.
            if (splashAd.skipButton != null) {
                try {
                    splashAd.skipButton.post(new TickTask(this, millis));
                } catch (Throwable t) {
                    Logger.errorWithThrowable("SplashAd", "post error", t);
                }
            }
        }

        @Override
        public void onFinish() {
            if (splashAd.skipButton != null) {
                try {
                    splashAd.skipButton.post(new FinishTask(this));
                } catch (Throwable t) {
                    Logger.errorWithThrowable("SplashAd", "post error", t);
                }
            }
        }

        /**
         * Carries the remaining milliseconds captured at tick time into the posted update.
         */
        private static class TickTask implements Runnable {
            final SkipCountdownCallback owner;
            final long millis;

            public TickTask(SkipCountdownCallback owner, long millis) {
                this.owner = owner;
                this.millis = millis;
            }

            @Override
            public void run() {
                try {
                    // Checked again because the skip click may clear the button between post and
                    // run.
                    if (owner.splashAd.skipButton != null) {
                        // Integer division truncates: 4999 ms remaining shows as "跳过 4s".
                        String text = "跳过 " + (millis / 1000) + "s";
                        owner.splashAd.skipButton.setText(text);
                    }
                } catch(Throwable t) {
                    Logger.errorWithThrowable("SplashAd", "setText", t);
                }
            }
        }

        /**
         * Restores the plain label when the countdown ends.
         */
        private static class FinishTask implements Runnable {
            final SkipCountdownCallback owner;

            public FinishTask(SkipCountdownCallback owner) {
                this.owner = owner;
            }

            @Override
            public void run() {
                try {
                    if (owner.splashAd.skipButton != null) {
                        owner.splashAd.skipButton.setText("跳过");
                        // onAdDestroy fires only for countdowns started with autoDestroy false,
                        // which here means image ads, and only while the button still exists.
                        if (owner.splashAd.listener != null && !owner.autoDestroy) owner.splashAd.listener.onAdDestroy(owner.splashAd.adParams);
                    }
                } catch (Throwable t) {
                    Logger.errorWithThrowable("SplashAd", "click error", t);
                }
            }
        }
    }
}
