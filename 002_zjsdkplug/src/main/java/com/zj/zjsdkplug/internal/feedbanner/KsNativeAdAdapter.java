/*
 * Exposes one Ks native ad as a ZjNativeAdDataAdapter. The getters map its material type, texts,
 * images, app data and ECPM onto the Zj data model, giving zero or empty values when no ad is
 * held. bindAdToView registers the caller's container and click views with the SDK, and
 * bindMediaView inserts the SDK video view for material type 1; both forward SDK events to the
 * event and media listeners. Show and click callbacks read eventListener when they fire, but
 * errors raised while binding reach it only if setNativeAdEventListener ran before the bind call.
 */
package com.zj.zjsdkplug.internal.feedbanner;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjMediaView;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdk.ad.natives.ZjNativeAdDataAdapter;
import com.zj.zjsdk.ad.natives.ZjNativeAdEventListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdMediaListener;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KsNativeAdAdapter implements ZjNativeAdDataAdapter {
    private static final String TAG = "NativeAda";
    private final KsNativeAd nativeAd;
    /**
     * Given at construction and used only for the video play config in bindMediaView.
     */
    private final boolean soundEnable;

    public KsNativeAdAdapter(KsNativeAd nativeAd, boolean soundEnable) {
        this.nativeAd = nativeAd;
        this.soundEnable = soundEnable;
    }

    @Override
    public int getAdPatternType() {
        // Maps the SDK material type to the pattern code: 1 gives 2, 2 gives 4, 3 gives 3 and any
        // other value gives 1, while no ad gives 0. Material type 1 is also the only type
        // bindMediaView gives a video view.
        if (nativeAd == null) {
            return 0;
        }
        int materialType = nativeAd.getMaterialType();
        if (materialType == 1) {
            return 2;
        } else if (materialType == 2) {
            return 4;
        } else if (materialType == 3) {
            return 3;
        } else {
            return 1;
        }
    }

    /**
     * Price, status, download count and progress are fixed values and are not read from the ad.
     */
    @Override
    public double getAppPrice() {
        return 0;
    }

    @Override
    public int getAppScore() {
        // The cast drops any fractional part of the SDK score, so 4.5 becomes 4.
        return nativeAd == null ? 0 : (int) nativeAd.getAppScore();
    }

    @Override
    public int getAppStatus() {
        return 1;
    }

    @Override
    public String getCTAText() {
        // Text getters return an empty string when no ad is held and otherwise pass the SDK value
        // through unchanged.
        return nativeAd == null ? "" : nativeAd.getActionDescription();
    }

    @Override
    public String getDesc() {
        return nativeAd == null ? "" : nativeAd.getAdDescription();
    }

    @Override
    public long getDownloadCount() {
        return 1;
    }

    @Override
    public int getECPM() {
        return nativeAd == null ? 0 : nativeAd.getECPM();
    }

    @Override
    public String getECPMLevel() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return nativeAd == null ? "" : nativeAd.getAppIconUrl();
    }

    @Override
    public List<String> getImgList() {
        // Collects each SDK image URL in order and returns an empty list, never null, when there
        // is no ad or no images. If the SDK throws partway, the URLs gathered before the failure
        // are kept.
        List<String> imgList = new ArrayList<>();
        if (nativeAd != null) {
            try {
                List<KsImage> imageList = nativeAd.getImageList();
                if (imageList != null && imageList.size() > 0) {
                    for (KsImage tempImgUrl : imageList) {
                        imgList.add(tempImgUrl.getImageUrl());
                    }
                }
            } catch (Throwable e) {
                Logger.errorWithThrowable(TAG, "getImgList error", e);
            }
        }
        return imgList;
    }

    @Override
    public String getImgUrl() {
        // Uses the first image URL and falls back to the app icon URL when the ad has no images.
        return nativeAd == null ? "" : getImgList() == null || getImgList().size() <= 0 ? nativeAd.getAppIconUrl() : getImgList().get(0);
    }

    @Override
    public int getPictureHeight() {
        // Picture width and height are the video dimensions the SDK reports.
        return nativeAd == null ? 0 : nativeAd.getVideoHeight();
    }

    @Override
    public int getPictureWidth() {
        return nativeAd == null ? 0 : nativeAd.getVideoWidth();
    }

    @Override
    public int getProgress() {
        return 1;
    }

    @Override
    public String getTitle() {
        // Ads of interaction type 1, the same test isAppAd uses, take the app name as title; all
        // others take the product name.
        return nativeAd == null ? "" : nativeAd.getInteractionType() == 1 ? nativeAd.getAppName() : nativeAd.getProductName();
    }

    @Override
    public int getVideoDuration() {
        return nativeAd == null ? 0 : nativeAd.getVideoDuration();
    }

    @Override
    public boolean isAppAd() {
        // Only interaction type 1 (download) counts as an app ad, whatever the material type.
        return nativeAd != null && nativeAd.getInteractionType() == 1;
    }

    @Override
    public void resume() {

    }

    /**
     * Set by setNativeAdEventListener and read when SDK callbacks or bind errors occur; while it
     * is null those events are dropped.
     */
    private ZjNativeAdEventListener eventListener;

    @Override
    public int getAdLogoResId() {
        // Returns the bundled Ks logo drawable id, or -1 if resolving it throws.
        int res = -1;
        try {
            res = R.drawable.zj_sdk_logo_ks;
        } catch (Throwable e) {
            Logger.errorWithThrowable(TAG, "getAdLogoRes error", e);
        }
        return res;
    }

    @Override
    public void setNativeAdEventListener(ZjNativeAdEventListener listener) {
        eventListener = listener;
    }


    @Override
    public void bindAdToView(Context context, ZjNativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViewList) {
        // Each click view maps to 0 for the Map-based registration. A null list is replaced by an
        // empty one so the List-based registration below still gets a non-null argument.
        Map<View, Integer> viewIntegerMap = new HashMap<>();
        if (clickViewList != null) {
            for (View view : clickViewList) {
                viewIntegerMap.put(view, 0);
            }
        } else {
            clickViewList = new ArrayList<>();
        }
        //先检测新版 registerViewForInteraction 是否存在，失败则使用旧版
        try {
            Class<?> ksNativeClass = Class.forName("com.kwad.sdk.api.KsNativeAd");
            // getMethod throws NoSuchMethodException when the four-argument overload is absent,
            // and control goes to the catch. A context that is not an Activity makes the cast on
            // the next line throw, which also leads to the catch.
            ksNativeClass.getMethod("registerViewForInteraction", Activity.class, ViewGroup.class, Map.class, KsNativeAd.AdInteractionListener.class);
            // The click views reach the SDK only as keys of viewIntegerMap; show and click are
            // forwarded to eventListener as it stands when each event fires.
            nativeAd.registerViewForInteraction((Activity) context, container.getContainer(), viewIntegerMap, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                    if (eventListener != null) {
                        eventListener.onZjAdClicked();
                    }
                }

                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                    return false;
                }

                @Override
                public void onAdShow(KsNativeAd ksNativeAd) {
                    if (eventListener != null) {
                        eventListener.onZjAdShown();
                    }
                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }
            });
        } catch (Throwable e) {
            // Any failure of the first attempt, including an exception from the registration call
            // itself, leads to the List-based overload.
            Logger.errorWithThrowable(TAG, "registerViewForInteraction error", e);
            try {
                // This overload takes the click view list directly, which is empty when the caller
                // passed null.
                nativeAd.registerViewForInteraction(container.getContainer(), clickViewList, new KsNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                        if (eventListener != null) {
                            eventListener.onZjAdClicked();
                        }
                    }

                    @Override
                    public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                        return false;
                    }

                    @Override
                    public void onAdShow(KsNativeAd ksNativeAd) {
                        if (eventListener != null) {
                            eventListener.onZjAdShown();
                        }
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }
                });
            } catch (Throwable e1) {
                Logger.errorWithThrowable(TAG, "registerViewForInteraction error.", e1);
                // An error reaches the event listener only when both registrations have failed.
                if (eventListener != null) {
                    eventListener.onZjAdError(new ZjAdError(999004, "ks.registerViewForInteraction error:" + ThrowableUtils.describe(e1)));
                }
            }
        }
    }

    @Override
    public void bindMediaView(ZjMediaView mediaView, ZjNativeAdMediaListener mediaListener) {
        // Only material type 1 gets a play listener and a video view; for any other type this
        // method does nothing.
        if (nativeAd.getMaterialType() == 1) {
            // The play listener is set before the video view is fetched, and each callback
            // forwards to the media listener only when one was given.
            nativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                @Override
                public void onVideoPlayStart() {
                    if (mediaListener != null) {
                        mediaListener.onZjVideoStart();
                    }
                }

                @Override
                public void onVideoPlayPause() {
                    if (mediaListener != null) {
                        mediaListener.onZjVideoPause();
                    }
                }

                @Override
                public void onVideoPlayResume() {
                    if (mediaListener != null) {
                        mediaListener.onZjVideoResume();
                    }
                }

                @Override
                public void onVideoPlayComplete() {
                    if (mediaListener != null) {
                        mediaListener.onZjVideoCompleted();
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    if (mediaListener != null) {
                        // The SDK's first value becomes the error code and the second goes into
                        // the message, so (5, 12) gives code 5 with message "errormsg:12".
                        mediaListener.onZjVideoError(new ZjAdError(i, "errormsg:" + i1));
                    }
                }

                @Override
                public void onVideoPlayReady() {
                    if (mediaListener != null) {
                        mediaListener.onZjVideoReady();
                    }
                }
            });
            // Sound follows the constructor flag, and dataFlowAutoStart is true, as in
            // KsFeedAdLoader.render.
            KsAdVideoPlayConfig playConfig = new KsAdVideoPlayConfig.Builder()
                    .videoSoundEnable(soundEnable)
                    .dataFlowAutoStart(true)
                    .build();

            try {
                View addView = nativeAd.getVideoView(mediaView.getContext(), playConfig);
                // The view is inserted only if it has no parent and the media view offers a
                // container, which is cleared first so that only this video shows; otherwise
                // nothing is added and no error is sent.
                if (addView != null && addView.getParent() == null && mediaView.getContainer() != null) {
                    mediaView.getContainer().removeAllViews();
                    mediaView.getContainer().addView(addView);
                }
            } catch (Throwable throwable) {
                // Exceptions while getting or adding the video view go to the event listener, not
                // the media listener.
                Logger.errorWithThrowable(TAG, "video.add error", throwable);
                if (eventListener != null) {
                    eventListener.onZjAdError(new ZjAdError(999000, "-84_" + ThrowableUtils.describe(throwable)));
                }
            }
        }
    }

    @Override
    public void destroy() {

    }
}
