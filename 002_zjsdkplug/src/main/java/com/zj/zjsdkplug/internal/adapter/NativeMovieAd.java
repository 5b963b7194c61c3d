/*
 * Shows one native unified ad from the qq.e SDK as a full-container movie-style ad with a
 * countdown and a skip control. load2 requests a single ad with this object as the listener, and
 * onADLoaded keeps the first result, sets loaded and tells the loader. render then inflates the
 * layout, draws the poster or video, and binds click, exposure and video callbacks that are
 * forwarded to listener. Once the countdown lets the user skip, a tap dismisses and destroys the
 * ad. destroy and load2 both release the current ad and timer.
 */
package com.zj.zjsdkplug.internal.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.zj.bumptech.glide.Glide;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.natives.ZjMediaView;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdkplug.internal.ad6.MovieAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.download.DownloadConfirm;
import com.zj.zjsdkplug.internal.loader.NativeAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.CountConfig;
import com.zj.zjsdkplug.internal.util.CountDownTimer2;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeMovieAd extends MovieAdBase implements NativeADUnifiedListener {
    /**
     * Set only in onADLoaded. render, renderAd and bindNativeAd all dereference it, so they must
     * run after a successful load.
     */
    private NativeUnifiedADData nativeAd;
    /**
     * Replaced by each startCountdown call. It is cancelled on skip, reload and destroy so a
     * pending onFinish cannot fire against a dismissed ad.
     */
    private CountDownTimer2 countDownTimer;

    /**
     * These views are assigned by inflateView and stay null until render runs.
     */
    private ZjNativeAdContainer adContainer;
    private ZjMediaView mediaView;
    private ImageView posterView;
    private TextView skipView;

    public NativeMovieAd(AdLoader loader, Activity activity, AdRule adParams, ViewGroup container, NativeAdListener listener, CountConfig config) {
        super(loader, activity, adParams, container, listener, config);
    }

    private void inflateView() {
        // Inflated without attaching, so the root can be given match-parent params (-1 is
        // MATCH_PARENT) before it replaces the container's children.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.zj_native_movie_draw, container, false);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        adContainer = contentView.findViewById(R.id.zj_nativeAdContainer);
        posterView = contentView.findViewById(R.id.zj_img_poster);
        skipView = contentView.findViewById(R.id.zj_skip_view);
        mediaView = contentView.findViewById(R.id.zj_ad_mediaView);

        // Clearing first leaves the ad view as the container's only child, so repeated render
        // calls do not stack layouts.
        container.removeAllViews();
        container.addView(contentView);
    }

    private void renderAd() {
        // Only pattern types 1, 2 and 3 choose between poster and media view and start a
        // countdown. Any other type leaves both views as inflated and starts no timer, so no skip
        // control appears.
        switch (nativeAd.getAdPatternType()) {
            case 1:
            case 3:
                posterView.setVisibility(View.VISIBLE);
                mediaView.setVisibility(View.GONE);
                // Non-video ads count down twice the configured seconds. With count 5 this is 10
                // 000 ms, and the tick check turns the label into a skip button once the whole
                // seconds left drop below 5.
                startCountdown(config.count * 2 * 1000L, false);
                try {
                    // Image load failures are swallowed so a missing poster does not stop
                    // bindNativeAd from running.
                    Glide.with(activity).load(nativeAd.getImgUrl()).centerCrop().into(posterView);
                } catch (Throwable ignored) {}
                break;
            case 2:
                posterView.setVisibility(View.GONE);
                mediaView.setVisibility(View.VISIBLE);
                // Video counts down only count seconds and becomes skippable only in onFinish,
                // because the tick check excludes isVideo.
                startCountdown(config.count * 1000L, true);
                try {
                    Glide.with(activity).load(nativeAd.getImgUrl()).centerCrop().into(posterView);
                } catch (Throwable ignored) {}
                break;
            default:
                break;
        }
    }

    /**
     * Shows the remaining whole seconds in skipView on each tick, using a one-second interval.
     */
    private void startCountdown(long millis, final boolean isVideo) {
        try {
            if (skipView != null) {
                skipView.setVisibility(View.VISIBLE);
            }
            countDownTimer = new CountDownTimer2(millis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        // Integer division truncates, so 4999 ms left shows as 4S.
                        long timeRemaining = millisUntilFinished / 1000;
                        String msg = timeRemaining + "S";
                        skipView.setText(msg);
                        // image ads become skippable once fewer than the configured seconds remain
                        if (!isVideo && timeRemaining < config.count && timeRemaining > 0) {
                            // This runs on every qualifying tick, setting the same label and click
                            // listener again each time.
                            onTimeout();
                        }
                    } catch (Throwable e) {
                        Logger.errorWithThrowable("MovieAdA", "tick error", e);
                    }
                }

                @Override
                public void onFinish() {
                    try {
                        // Both kinds become skippable at the end. For images the end of the
                        // countdown is also reported as onAdExpose, while video reports it from
                        // onVideoCompleted.
                        onTimeout();
                        if (!isVideo && listener != null) {
                            listener.onAdExpose(adParams);
                        }
                    } catch (Throwable e) {
                        Logger.errorWithThrowable("MovieAdA", "finish error", e);
                    }
                }
            };
            countDownTimer.start();
        } catch (Throwable e) {
            Logger.errorWithThrowable("MovieAdA", "start error", e);
        }
    }

    /**
     * Turns skipView into a skip button whose click hides the ad, stops the timer, destroys the ad
     * and reports onAdDestroy.
     */
    private void onTimeout() {
        try {
            skipView.setText("跳过");
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        adContainer.setVisibility(View.GONE);
                        skipView.setVisibility(View.GONE);
                        skipView.setText("");
                        // Cancelling stops a later onFinish from calling onTimeout or onAdExpose
                        // after the ad is gone.
                        if (countDownTimer != null) {
                            try {
                                countDownTimer.cancel();
                            } catch (Throwable e) {
                                Logger.errorWithThrowable("MovieAdA", "cancel error", e);
                            }
                        }
                        if (nativeAd != null) {
                            try {
                                nativeAd.destroy();
                            } catch (Throwable e) {
                                Logger.errorWithThrowable("MovieAdA", "destroy error", e);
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
        } catch (Throwable e) {
            Logger.errorWithThrowable("MovieAdA", "timeout error", e);
        }
    }

    private void bindNativeAd() {
        List<View> clickableViews = new ArrayList<>();
        // Only pattern types 1 and 4 register the poster as clickable; otherwise an empty list is
        // passed.
        if (nativeAd.getAdPatternType() == 1 || nativeAd.getAdPatternType() == 4) {
            clickableViews.add(posterView);
        }
        // The wrapper views expose SDK views through getContainer, and these are cast to the SDK's
        // NativeAdContainer and MediaView types.
        nativeAd.bindAdToView(activity, (NativeAdContainer) adContainer.getContainer(), null, clickableViews);
        nativeAd.setNativeAdEventListener(new NativeADEventListener() {
            public void onADExposed() {
                if (listener != null) listener.onAdShow(adParams);
            }

            public void onADClicked() {
                if (listener != null) listener.onAdClick(adParams);
            }

            public void onADError(AdError error) {
                // Errors are forwarded and recorded only when a listener is set; without one they
                // are dropped.
                if (listener != null) {
                    listener.onAdError(adParams, error.getErrorCode(), error.getErrorMsg(), true);
                    AdLimiter.recordEvent(adParams, 4, error.getErrorCode(), error.getErrorMsg());
                }
            }

            public void onADStatusChanged() {}
        });
        if (nativeAd.getAdPatternType() == 2) {
            // Autoplay is muted unless config.visible is true. User controls are off and the
            // detail page is enabled.
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayPolicy(1)
                    .setAutoPlayMuted(!config.visible)
                    .setDetailPageMuted(false)
                    .setNeedCoverImage(true)
                    .setNeedProgressBar(true)
                    .setEnableDetailPage(true)
                    .setEnableUserControl(false)
                    .build();
            nativeAd.bindMediaView((MediaView) mediaView.getContainer(), videoOption, new NativeADMediaListener() {
                public void onVideoClicked() {}
                public void onVideoCompleted() {
                    // Completing the video is reported as onAdExpose, the video counterpart of the
                    // image countdown's onFinish.
                    if (listener != null) listener.onAdExpose(adParams);
                }
                public void onVideoError(AdError error) {
                    if (listener != null) {
                        listener.onAdError(adParams, error.getErrorCode(), error.getErrorMsg(), true);
                        AdLimiter.recordEvent(adParams, 4, error.getErrorCode(), error.getErrorMsg());
                    }
                }
                public void onVideoInit() {}
                public void onVideoLoading() {}
                public void onVideoReady() {}
                public void onVideoLoaded(int videoDuration) {}
                public void onVideoStart() {}
                public void onVideoPause() {}
                public void onVideoResume() {}
                public void onVideoStop() {}
            });
        }
    }

    @Override
    public void load2() {
        // loaded is cleared and the previous ad and timer released before the request, so a reload
        // does not leave the old ad bound.
        loaded = false;
        if (nativeAd != null) {
            try {
                nativeAd.destroy();
            } catch (Throwable e) {
                Logger.errorWithThrowable("MovieAdA", "destroy error", e);
            }
        }
        if (countDownTimer != null) {
            try {
                countDownTimer.cancel();
            } catch (Throwable e) {
                Logger.errorWithThrowable("MovieAdA", "cancel error", e);
            }
        }

        try {
            NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(activity, adParams.adId, this);
            nativeUnifiedAD.setMinVideoDuration(10);
            nativeUnifiedAD.setMaxVideoDuration(30);
            // Requests a single ad; the outcome arrives through onADLoaded or onNoAD on this
            // object.
            nativeUnifiedAD.loadData(1);
        } catch (Throwable e) {
            Logger.errorWithThrowable("MovieAdA", "loadData error", e);
            if (loader != null) {
                // A failure to build or start the request is reported to the loader with code
                // 999000 and a -67_ prefix on the exception description.
                loader.onAdError(adParams, 999000, "-67_" + ThrowableUtils.describe(e));
            }
        }
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            try {
                nativeAd.destroy();
            } catch (Throwable e) {
                Logger.errorWithThrowable("MovieAdA", "destroy error", e);
            }
        }
        if (countDownTimer != null) {
            try {
                countDownTimer.cancel();
            } catch (Throwable e) {
                Logger.errorWithThrowable("MovieAdA", "cancel error", e);
            }
        }
    }

    @Override
    public void resume() {
        if (nativeAd != null) {
            try {
                // Only the SDK ad is resumed; the countdown is not touched here.
                nativeAd.resume();
            } catch (Throwable e) {
                Logger.errorWithThrowable("MovieAdA", "resume error", e);
            }
        }
    }

    @Override
    public void render() {
        try {
            // Order matters: inflateView creates the views that renderAd and bindNativeAd use, and
            // the download confirm listener is set before the ad is bound.
            inflateView();
            if (adParams.extraConfig.isConfirmDialog()) {
                nativeAd.setDownloadConfirmListener(DownloadConfirm.confirmListener);
            }
            renderAd();
            bindNativeAd();
        } catch (Throwable e) {
            Logger.errorWithThrowable("MovieAdA", "show error", e);
            if (listener != null) {
                // Any failure, including a null nativeAd when render runs before a load, is
                // reported to listener as 999000 with a -68_ prefix.
                listener.onAdError(adParams, 999000, "-68_" + ThrowableUtils.describe(e), true);
            }
        }
    }

    public void onADLoaded(List<NativeUnifiedADData> list) {
        // With no loader, even a non-empty list is ignored and loaded stays false.
        if (list != null && list.size() > 0 && loader != null) {
            nativeAd = list.get(0);
            loaded = true;
            loader.onAdLoaded(adParams, this);
        } else if (loader != null) {
            loader.onAdError(adParams, 999986, "adList is empty");
        }
    }

    public void onNoAD(AdError error) {
        if (loader != null) {
            loader.onAdError(adParams, error.getErrorCode(), error.getErrorMsg());
            // As on the other error paths, the event is recorded only when loader is set.
            AdLimiter.recordEvent(adParams, 4, error.getErrorCode(), error.getErrorMsg());
        }
    }
}
