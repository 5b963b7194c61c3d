/*
 * Exposes one native ad response's data and events through ZjNativeAdDataAdapter, for a caller
 * that fills its own layout. bindAdToView registers the caller's container and click views with
 * the response. It forwards clicks, exposure, exposure failure and status changes to the event
 * listener set by setNativeAdEventListener. bindMediaView puts a portrait video player into the
 * media view, for video material only. The getters read the response, fall back to empty values or
 * zero when it is null, and turn its download status into an app status code and a progress value.
 * The ad rule's confirm-dialog flag, read once in the constructor, decides which click list gets
 * the caller's views and whether the video uses the download frame.
 */
package com.zj.zjsdkplug.internal.ad2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.FeedPortraitVideoView;
import com.baidu.mobads.sdk.api.IFeedPortraitListener;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjMediaView;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdk.ad.natives.ZjNativeAdDataAdapter;
import com.zj.zjsdk.ad.natives.ZjNativeAdEventListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdMediaListener;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class NativeAdDataAdapter implements ZjNativeAdDataAdapter {

    private static final String TAG = "NativeAda";
    private final Context context;
    private final XAdNativeResponse nativeResponse;
    /**
     * Copied from the rule at construction, so later changes to that config are not seen by this
     * adapter.
     */
    private final boolean useDownloadFrame;
    /**
     * When false, the video player starts muted.
     */
    private final boolean soundEnabled;
    private final AdRule adInfo;

    public NativeAdDataAdapter(Context context, XAdNativeResponse nativeResponse, AdRule adInfo, boolean soundEnabled) {
        this.context = context;
        this.nativeResponse = nativeResponse;
        this.adInfo = adInfo;
        this.useDownloadFrame = adInfo.extraConfig.isConfirmDialog();
        this.soundEnabled = soundEnabled;
    }

    @Override
    public void bindAdToView(Context context, ZjNativeAdContainer container, FrameLayout.LayoutParams clp2, List<View> clickView) {
        // Stays empty. The caller's clickView goes in the first list when useDownloadFrame is true
        // and in the second otherwise, and this empty list takes the other slot.
        List<View> clickView2 = new ArrayList<>();
        // A failed registration is only logged; nothing reaches the event listener.
        try {
            // The callbacks read eventListener when they fire, so a listener set after binding
            // still gets later events.
            nativeResponse.registerViewForInteraction(container.getContainer(), useDownloadFrame ? clickView : clickView2, useDownloadFrame ? clickView2 : clickView, new NativeResponse.AdInteractionListener() {
                @Override
                public void onAdClick() {
                    if (eventListener != null) {
                        eventListener.onZjAdClicked();
                    }
                }

                @Override
                public void onADExposed() {
                    if (eventListener != null) {
                        eventListener.onZjAdShown();
                    }
                }

                @Override
                public void onADExposureFailed(int i) {
                    if (eventListener != null) {
                        // The code is always 10500 and the response's code is appended to the
                        // message: a failure code of 3 gives "渲染失败-3". It is recorded through
                        // AdLimiter only when a listener is set.
                        eventListener.onZjAdError(new ZjAdError(10500, "渲染失败-" + i));
                        AdLimiter.recordEvent(adInfo, 4, 10500, "渲染失败-" + i);
                    }
                }

                @Override
                public void onADStatusChanged() {
                    if (eventListener != null) {
                        eventListener.onZjAdStatusChanged();
                    }
                }

                @Override
                public void onAdUnionClick() {

                }
            });
        } catch (Throwable e) {
            Logger.errorWithThrowable(TAG, "registerViewForInteraction error", e);
        }
    }

    @Override
    public void bindMediaView(ZjMediaView mediaView, final ZjNativeAdMediaListener mediaListener) {
        try {
            // Only video material with a non-null media view gets a player. Anything else leaves
            // the media view untouched and sends no media callbacks.
            if (nativeResponse.getMaterialType() == NativeResponse.MaterialType.VIDEO && mediaView != null) {
                FeedPortraitVideoView video = new FeedPortraitVideoView(context);
                // -1 is MATCH_PARENT, so the player fills the media view in both directions.
                video.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                // Removes any earlier player so repeated binds do not stack views.
                mediaView.getContainer().removeAllViews();
                mediaView.getContainer().addView(video);

                video.setAdData(nativeResponse);
                video.setVideoMute(!soundEnabled);
                video.setCanClickVideo(true);
                video.showFeedVideoCover(nativeResponse);
                video.setUseDownloadFrame(useDownloadFrame);
                video.setFeedPortraitListener(new IFeedPortraitListener() {
                    @Override
                    public void pauseBtnClick() { }

                    @Override
                    public void playCompletion() {
                        if (mediaListener != null) {
                            mediaListener.onZjVideoCompleted();
                        }
                    }

                    @Override
                    public void playError() {
                        if (mediaListener != null) {
                            mediaListener.onZjVideoError(new ZjAdError(10500,"playError"));
                            // As with exposure failure, the error is recorded only when a media
                            // listener is set.
                            AdLimiter.recordEvent(adInfo, 4, 10500,"playError");
                        }
                    }

                    @Override
                    public void playPause() {
                        if (mediaListener != null) {
                            mediaListener.onZjVideoPause();
                        }
                    }

                    @Override
                    public void playRenderingStart() {
                        if (mediaListener != null) {
                            mediaListener.onZjVideoStart();
                        }
                    }

                    @Override
                    public void playResume() {
                        if (mediaListener != null) {
                            mediaListener.onZjVideoResume();
                        }
                    }
                });
                // Playback starts immediately, and onZjVideoReady is sent right after play is
                // called rather than from a player callback.
                video.play();
                mediaListener.onZjVideoReady();
            }
        } catch (Throwable e) {
            // Any failure while building or starting the player is only logged; the media listener
            // is not told.
            Logger.errorWithThrowable(TAG, "new FeedPortraitVideoView error", e);
        }
    }

    @Override
    public int getAdLogoResId() {
        // Stays -1 if reading the logo resource id throws.
        int re = -1;
        try {
            re = R.drawable.zj_sdk_logo_bd;
        } catch (Throwable ignored) { }
        return re;
    }

    @Override
    public int getAdPatternType() {
        // 2 is the default kept for material types other than NORMAL and HTML, such as VIDEO.
        // NORMAL, HTML and a null response all give 4.
        int re = 2;
        if (nativeResponse != null) {
            switch (nativeResponse.getMaterialType()) {
                case NORMAL:
                case HTML:
                    re = 4;
                    break;
                default:
                    break;
            }
        } else {
            re = 4;
        }
        return re;
    }

    @Override
    public double getAppPrice() {
        // App price, score, download count and eCPM are not read from the response and are always
        // zero.
        return 0d;
    }

    @Override
    public int getAppScore() {
        return 0;
    }

    @Override
    public int getAppStatus() {
        int re = 0;
        if (nativeResponse != null) {
            // Status mapping: 0 to 100 gives 4, 101 gives 8, 102 gives 32, 103 gives 1, 104 gives
            // 16, and any other value, including negatives, keeps 0. For example, 55 gives 4.
            int rawProgress = nativeResponse.getDownloadStatus();
            if (rawProgress >= 0 && rawProgress <= 100) {
                re = 4;
            } else if (rawProgress == 101) {
                re = 8;
            } else if (rawProgress == 102) {
                re = 32;
            } else if (rawProgress == 103) {
                re = 1;
            } else if (rawProgress == 104) {
                re = 16;
            }
        }
        return re;
    }

    @Override
    public String getCTAText() {
        return nativeResponse != null ? nativeResponse.getActButtonString() : "";
    }

    @Override
    public String getDesc() {
        return nativeResponse != null ? nativeResponse.getDesc() : "";
    }

    @Override
    public long getDownloadCount() {
        return 0;
    }

    @Override
    public int getECPM() {
        return 0;
    }

    @Override
    public String getECPMLevel() {
        return nativeResponse == null ? "" : nativeResponse.getECPMLevel();
    }

    @Override
    public String getIconUrl() {
        return nativeResponse != null ? nativeResponse.getIconUrl() : "";
    }

    @Override
    public List<String> getImgList() {
        List<String> re = new ArrayList<>();
        if (nativeResponse != null) {
            // The list has one entry, the main image URL, whenever the response exists, and it is
            // empty otherwise.
            re.add(nativeResponse.getImageUrl());
        }
        return re;
    }

    @Override
    public String getImgUrl() {
        return nativeResponse != null ? nativeResponse.getImageUrl() : "";
    }

    @Override
    public int getPictureHeight() {
        return nativeResponse == null ? 0 : nativeResponse.getMainPicHeight();
    }

    @Override
    public int getPictureWidth() {
        return nativeResponse == null ? 0 : nativeResponse.getMainPicWidth();
    }

    @Override
    public int getProgress() {
        int re = 0;
        if (nativeResponse != null) {
            // 0 to 100 passes through, so 55 gives 55. 101 and 103 report 100, and 102, 104 or any
            // other value report 0.
            int rawProgress = nativeResponse.getDownloadStatus();
            if (rawProgress >= 0 && rawProgress <= 100) {
                re = rawProgress;
            } else if (rawProgress == 101 || rawProgress == 103) {
                re = 100;
            }
        }
        return re;
    }

    @Override
    public String getTitle() {
        return nativeResponse != null ? nativeResponse.getTitle() : "";
    }

    @Override
    public int getVideoDuration() {
        return nativeResponse == null ? 0 : nativeResponse.getDuration();
    }

    @Override
    public boolean isAppAd() {
        // False when there is no response.
        return nativeResponse != null && nativeResponse.isNeedDownloadApp();
    }

    @Override
    public void setNativeAdEventListener(ZjNativeAdEventListener adEventListener) {
        // Stored for the callbacks registered in bindAdToView, which read it each time they fire.
        this.eventListener = adEventListener;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void resume() {

    }

    /**
     * Null until setNativeAdEventListener is called; every forwarding callback checks it before
     * use.
     */
    private ZjNativeAdEventListener eventListener;    
}
