/*
 * Shows a native unified ad data object as a full-screen express feed video ad. render inflates a
 * fixed layout and fills the title and description. It then binds the data to the container,
 * registers event and media listeners, starts the video and sets the action button text. Activity
 * and ad data are held weakly and read through getData and getActivity, which return null once
 * collected. Each helper reports its own failure to the interaction listener and sets the shared
 * renderFailed flag, so render stops before onRenderSuccess; set that listener before render to
 * receive render results.
 */
package com.zj.zjsdkplug.internal.gdt;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.util.BrandNameSanitizer;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NativeFeedFullVideoAd implements ZjExpressFeedFullVideoAd {
    private static final String TAG = "NativeFeedFullVideoAd";

    /**
     * Held weakly so this wrapper does not keep the activity alive; once it is collected,
     * LayoutInflater.from(null) throws inside inflateAdView's try and render fails with the
     * "-58-1" code.
     */
    public WeakReference<Activity> activityRef;

    /**
     * Weak as well; onDestroy and onResume skip the SDK call, and renderAd does nothing, when the
     * data has been collected.
     */
    public WeakReference<NativeUnifiedADData> dataRef;

    public ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener interactionListener;
    private final AdRule reportInfo;
    private final boolean volumeOn;
    /**
     * Cleared at the start of each render and set by inflateAdView, renderAd or bindAdEvents right
     * where they send onRenderFail, so render knows a failure was already reported.
     */
    private boolean renderFailed;

    public ZjExpressFeedFullVideoAd.FeedVideoPlayListener videoPlayListener;

    /**
     * Replaced by a fresh hierarchy on every render; this and the view fields below stay null
     * until the first render and are read later by the listener callbacks.
     */
    public View adView;
    public MediaView mediaView;
    public RelativeLayout adInfoContainer;
    public ImageView logoView;
    public ImageView posterView;
    public TextView titleView;
    public TextView descView;
    public Button downloadButton;
    public NativeAdContainer adContainer;

    /**
     * 广告容器
     */
    public NativeFeedFullVideoAd(Activity activity, NativeUnifiedADData data, AdRule reportInfo, boolean volumeOn) {
        // Only weak references and settings are stored; nothing is inflated or bound until render
        // is called.
        this.dataRef = new WeakReference<>(data);
        this.activityRef = new WeakReference<>(activity);
        this.reportInfo = reportInfo;
        this.volumeOn = volumeOn;
    }

    public NativeUnifiedADData getData() {
        // Returns null both when the reference is unset and when its object was collected; callers
        // fetch it again on each use.
        return dataRef != null ? dataRef.get() : null;
    }

    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    @Override
    public View getExpressAdView() {
        return adView;
    }

    @Override
    public void onDestroy() {
        if (getData() != null) {
            // SDK errors on teardown are logged and swallowed so they never reach the host's
            // lifecycle code.
            try {
                getData().destroy();
            } catch (Throwable e) {
                Logger.warnDebugWithStack(TAG, "destroy error", e);
            }
        }
    }

    @Override
    public void onResume() {
        if (getData() != null) {
            try {
                getData().resume();
            } catch (Throwable e) {
                Logger.warnDebugWithStack(TAG, "resume error", e);
            }
        }
    }

    @Override
    public void onZjVideoPlayListener(ZjExpressFeedFullVideoAd.FeedVideoPlayListener listener) {
        this.videoPlayListener = listener;
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        //不支持
    }

    @Override
    public void render() {
        try {
            // Reset because the same instance can be rendered again after an earlier failure.
            renderFailed = false;
            inflateAdView();
            // The helper already sent onRenderFail; returning here keeps onRenderSuccess from
            // following it.
            if (renderFailed) {
                return;
            }
            renderAd(getData());
            if (renderFailed) {
                return;
            }

            if (interactionListener != null) {
                //固定尺寸
                interactionListener.onRenderSuccess(adView, 1080.0F, 1920.0F);
            }
        } catch (Throwable e) {
            // Catches what escapes the helpers' own try blocks, such as an exception from
            // onRenderSuccess; the "-58_" prefix separates this path from the "-58-1" to "-58-5"
            // helper codes.
            Logger.warnDebugWithStack(TAG, "render error", e);
            if (interactionListener != null) {
                interactionListener.onRenderFail(null, new ZjAdError(999000, "-58_" + ThrowableUtils.describe(e)));
            }
        }
    }

    @Override
    public void render(ViewGroup view) {
        try {
            renderFailed = false;
            inflateAdView();
            if (renderFailed) {
                return;
            }
            renderAd(getData());
            if (renderFailed) {
                return;
            }
            // Only difference from render(): the given container is emptied and receives adView,
            // and with a null container the view is only reported; its own catch uses "-58-4_".
            if (view != null) {
                view.removeAllViews();
                view.addView(adView);
            }
            if (interactionListener != null) {
                //固定尺寸
                interactionListener.onRenderSuccess(adView, 1080.0F, 1920.0F);
            }
        } catch (Throwable e) {
            Logger.warnDebugWithStack(TAG, "render error", e);
            if (interactionListener != null) {
                interactionListener.onRenderFail(null, new ZjAdError(999000, "-58-4_" + ThrowableUtils.describe(e)));
            }
        }
    }

    @Override
    public void setExpressInteractionListener(ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * 填充广告布局
     */
    private void inflateAdView() {
        try {
            // Inflated with no parent, so the layout's root keeps no parent layout params until a
            // caller adds it to a container.
            adView = LayoutInflater.from(getActivity()).inflate(R.layout.zj_native_unified_ad_full_screen, null);
            // A view with this id that is not a MediaView makes the cast throw, which lands in the
            // catch below.
            mediaView = (MediaView) adView.findViewById(R.id.zj_gdt_media_view);
            adInfoContainer = adView.findViewById(R.id.zj_ad_info_container);
            logoView = adView.findViewById(R.id.zj_img_logo);
            posterView = adView.findViewById(R.id.zj_img_poster);
            titleView = adView.findViewById(R.id.zj_text_title);
            descView = adView.findViewById(R.id.zj_text_desc);
            downloadButton = adView.findViewById(R.id.zj_btn_download);
            adContainer = adView.findViewById(R.id.zj_native_ad_container);
        } catch (Throwable e) {
            Logger.warnDebugWithStack(TAG, "inflate layout error", e);
            renderFailed = true;
            if (interactionListener != null) {
                interactionListener.onRenderFail(null, new ZjAdError(999000, "-58-1_" + ThrowableUtils.describe(e)));
            }
        }
    }

    private void renderAd(NativeUnifiedADData ad) {
        try {
            if (null != ad) {
                //title
                titleView.setText(ad.getTitle());
                //desc
                descView.setText(ad.getDesc());
                //可点击的view集合
                List<View> clickableViews = new ArrayList<>();
                // Only the download button is passed to bindAdToView as clickable.
                clickableViews.add(downloadButton);
                Logger.debug(TAG, "ad.getAdPatternType() " + ad.getAdPatternType());
                //视频广告显示MediaView，其余显示大图
                if (ad.getAdPatternType() == 2) {
                    posterView.setVisibility(View.INVISIBLE);
                    mediaView.setVisibility(View.VISIBLE);
                    adInfoContainer.setBackgroundColor(Color.parseColor("#00000000"));
                    adInfoContainer.setVisibility(View.GONE);
                } else {
                    posterView.setVisibility(View.VISIBLE);
                    mediaView.setVisibility(View.INVISIBLE);
                    adInfoContainer.setBackgroundColor(Color.parseColor("#999999"));
                    adInfoContainer.setVisibility(View.VISIBLE);
                }
                //绑定广告数据到容器
                try {
                    // After a failure here is reported with "-58-2", execution still goes on to
                    // bindAdEvents, startVideo and the button update below.
                    ad.bindAdToView(getActivity(), adContainer, null, clickableViews);
                } catch (Throwable e) {
                    Logger.warnDebugWithStack(TAG, "bindAdToView error", e);
                    renderFailed = true;
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(null, new ZjAdError(999000, "-58-2_" + ThrowableUtils.describe(e)));
                    }
                }
                // Order: events and, for video, the media view are bound before startVideo, and
                // the button text is set last from the current app status.
                bindAdEvents(ad);
                ad.startVideo();
                updateDownloadButton(downloadButton, ad);
            }
        } catch (Throwable e) {
            Logger.warnDebugWithStack(TAG, "prepare ad error", e);
            renderFailed = true;
            if (interactionListener != null) {
                interactionListener.onRenderFail(null, new ZjAdError(999000, "-58-3_" + ThrowableUtils.describe(e)));
            }
        }
    }

    /**
     * Registers the ad event listener and, for pattern type 2, binds the media view with its video
     * options. Both paths return when no exception occurs, so the failure callback after the try
     * runs only after an error or for a null ad.
     */
    private void bindAdEvents(NativeUnifiedADData ad) {
        // Holds the suffix of the failure message; a null ad gives "-58-5_ad is empty", an
        // exception gives "-58-5_" followed by its description.
        String info = null;
        if (ad == null) {
            info = "_ad is empty";
        } else {
            try {
                //绑定广告事件监听
                ad.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        Logger.info(TAG, "onADExposed:" + ad.getTitle());
                    }

                    @Override
                    public void onADClicked() {
                        Logger.info(TAG, "onADClicked:" + ad.getTitle());
                        if (interactionListener != null) {
                            // The click is reported with mediaView and the pattern type, for
                            // non-video patterns too.
                            interactionListener.onAdClicked(mediaView, ad.getAdPatternType());
                        }
                    }

                    @Override
                    public void onADError(AdError adError) {
                        Logger.info(TAG, "onADError..." + "code:" + adError.getErrorCode() + "&" + "msg:" + adError.getErrorMsg());
                        if (interactionListener != null) {
                            // The host gets the message after BrandNameSanitizer while AdLimiter
                            // records the raw one; the report is only recorded when an interaction
                            // listener is set.
                            interactionListener.onRenderFail(adView, new ZjAdError(adError.getErrorCode(), BrandNameSanitizer.sanitize(adError.getErrorMsg())));
                            //渲染异常的上报
                            AdLimiter.recordEvent(reportInfo, 4, adError.getErrorCode(), adError.getErrorMsg());
                        }
                    }

                    @Override
                    public void onADStatusChanged() {
                        //更新下载按钮状态
                        updateDownloadButton(downloadButton, ad);
                    }
                });
                // Other patterns get no video options or media listener and return through the
                // outer return.
                if (ad.getAdPatternType() == 2) {
                    VideoOption.Builder builder = new VideoOption.Builder();
                    builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
                    // Autoplay is muted exactly when volumeOn is false.
                    builder.setAutoPlayMuted(!volumeOn);
                    // 打开全屏页时，是否静音
                    builder.setDetailPageMuted(false);
                    // 支持自定义封面图
                    builder.setNeedCoverImage(true);
                    // 展示进度条
                    builder.setNeedProgressBar(true);
                    // 支持点击进入详情页
                    builder.setEnableDetailPage(true);
                    // 支持用户控制
                    builder.setEnableUserControl(true);
                    VideoOption option = builder.build();
                    // Media events are forwarded to videoPlayListener, and onAdShow is sent from
                    // onVideoLoading, not from onADExposed.
                    ad.bindMediaView(mediaView, option, new NativeADMediaListener() {

                        @Override
                        public void onVideoInit() {
                            Logger.info(TAG, "onVideoInit");
                        }

                        @Override
                        public void onVideoLoading() {
                            //曝光回调
                            if (interactionListener != null) {
                                interactionListener.onAdShow(adView, ad.getAdPatternType());
                            }

                            Logger.info(TAG, "onVideoLoading");
                        }

                        @Override
                        public void onVideoReady() {
                            Logger.info(TAG, "onVideoReady");
                        }

                        @Override
                        public void onVideoStart() {
                            Logger.info(TAG, "onVideoStart");

                            // Reveals the info container that renderAd hid for video ads, once
                            // playback has begun.
                            if (adInfoContainer != null) {
                                adInfoContainer.setVisibility(View.VISIBLE);
                                if (videoPlayListener != null) {
                                    videoPlayListener.onVideoStart();
                                }
                            } else {
                                // A missing container is turned into a video error and reported,
                                // but only when a play listener is set.
                                if (videoPlayListener != null) {
                                    videoPlayListener.onVideoError(new ZjAdError(999000, "adInfoContainer == null"));
                                    //渲染异常的上报
                                    AdLimiter.recordEvent(reportInfo, 4, 999000, "adInfoContainer == null");
                                }
                            }

                        }

                        @Override
                        public void onVideoPause() {
                            Logger.info(TAG, "onVideoPause");
                            if (videoPlayListener != null) {
                                videoPlayListener.onVideoPause();
                            }
                        }

                        @Override
                        public void onVideoResume() {
                            Logger.info(TAG, "onVideoResume");
                            if (videoPlayListener != null) {
                                videoPlayListener.onVideoResume();
                            }
                        }

                        @Override
                        public void onVideoCompleted() {
                            Logger.info(TAG, "onVideoCompleted");
                            if (videoPlayListener != null) {
                                videoPlayListener.onVideoCompleted();
                            }
                        }

                        @Override
                        public void onVideoError(AdError error) {
                            Logger.info(TAG, "onVideoError: " + error.getErrorCode() + " - " + error.getErrorMsg());
                            if (videoPlayListener != null) {
                                // Same split as onADError: sanitized message to the listener, raw
                                // message to AdLimiter, and nothing recorded without a listener.
                                videoPlayListener.onVideoError(new ZjAdError(error.getErrorCode(), BrandNameSanitizer.sanitize(error.getErrorMsg())));
                                //渲染异常的上报
                                AdLimiter.recordEvent(reportInfo, 4, error.getErrorCode(), error.getErrorMsg());
                            }
                        }

                        @Override
                        public void onVideoStop() {
                            Logger.info(TAG, "onVideoStop");
                            //不回调
                        }

                        @Override
                        public void onVideoLoaded(int i) {
                            Logger.info(TAG, "onVideoLoaded");
                            //不回调
                        }

                        @Override
                        public void onVideoClicked() {
                            Logger.info(TAG, "onVideoClicked");
                        }
                    });
                    // Called after bindMediaView, and applies the same muted state as the option
                    // builder above.
                    ad.setVideoMute(!volumeOn);
                    return;
                }
                return;
            } catch (Throwable e) {
                Logger.warnDebugWithStack(TAG, "bindMediaView error", e);
                info = "_" + ThrowableUtils.describe(e);
            }
        }
        // Reached only for a null ad or an exception in the try, since both successful paths
        // return before this.
        renderFailed = true;
        if (interactionListener != null) {
            interactionListener.onRenderFail(null, new ZjAdError(999000, "-58-5" + info));
        }
    }

    /**
     * Also called from onADStatusChanged, so the label follows download progress; for example
     * status 4 with progress 37 shows "37%". Non-app ads and unknown statuses get the browse
     * label, and a null ad leaves the text unchanged.
     */
    public static void updateDownloadButton(Button downloadButton, NativeUnifiedADData ad) {
        if (ad == null) {
            return;
        }
        if (!ad.isAppAd()) {
            downloadButton.setText("浏览");
        } else {
            switch (ad.getAppStatus()) {
                case 0://APP_STATUS_NOT_INSTALLED
                    downloadButton.setText("下载");
                    break;
                case 1://APP_STATUS_INSTALLED
                    downloadButton.setText("启动");
                    break;
                case 2://APP_STATUS_NEED_UPDATE
                    downloadButton.setText("更新");
                    break;
                case 4://APP_STATUS_DOWNLOADING
                    downloadButton.setText(ad.getProgress() + "%");
                    break;
                case 8://APP_STATUS_DOWNLOAD_FINISHED
                    downloadButton.setText("安装");
                    break;
                case 16://APP_STATUS_FAILED
                    downloadButton.setText("下载失败，重新下载");
                    break;
                default:
                    downloadButton.setText("浏览");
                    break;
            }
        }
    }
}
