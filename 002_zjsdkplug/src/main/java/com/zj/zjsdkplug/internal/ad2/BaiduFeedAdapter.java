/*
 * Drives Baidu feed ads that the adapter lays out itself. The constructor prepares a
 * BaiduNativeManager, load2 requests feed ads, and onNativeLoad keeps only the first
 * NativeResponse. render builds a FeedNativeView from that response, styles it, adds it to the
 * container and registers the container for interaction, so exposure, click and dislike reach the
 * listener. getAds exposes that same single response as a FeedNativeAd. The extraConfig
 * confirm-dialog setting picks the download confirm policy, several style switches, and whether
 * the container is registered as a click view or a creative view.
 */
package com.zj.zjsdkplug.internal.ad2;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.StyleParams;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdkplug.internal.ad6.NativeExpressAdBase;
import com.zj.zjsdkplug.internal.model.InterstitialConfig;
import com.zj.zjsdkplug.internal.loader.DrawAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度信息流广告
 */
public class BaiduFeedAdapter extends NativeExpressAdBase implements BaiduNativeManager.FeedAdListener {
    private BaiduNativeManager nativeManager;
    /**
     * Holds only element 0 of the last non-empty load; it stays from an earlier load until a later
     * one replaces it.
     */
    private NativeResponse response;
    /**
     * Captured at construction and used by render; load2 and the style builder re-read
     * extraConfig.isConfirmDialog() directly.
     */
    private final boolean downloadConfirmed; // 是否需要下载二次确认

    public BaiduFeedAdapter(AdLoader loader, Activity activity, AdRule adParams, DrawAdListener listener, ViewGroup container, InterstitialConfig config) {
        super(loader, activity, adParams, listener, container, config);
        this.downloadConfirmed = adParams.extraConfig.isConfirmDialog();
        try {
            nativeManager = new BaiduNativeManager(activity, adParams.adId);
            // Only an init_switch of 1 sets a non-blank app id as the app sid; constructor
            // failures are logged and swallowed, leaving nativeManager null.
            if (adParams.extraConfig.getInt("init_switch") == 1) {
                String appId = com.zj.zjsdkplug.internal.banner.AdLoader.getAppId(activity, adParams);
                if (StringUtils.isNotBlank(appId)) {
                    nativeManager.setAppSid(appId);
                }
            }
        } catch (Throwable e) {
            Logger.errorWithThrowable("NativeExpressAd", "new NativeManager error", e);
        }
    }

    @Override
    public void load2() {
        // Cleared so render rejects the previous response until onNativeLoad reports a new one.
        loaded = false;

        try {
            RequestParameters requestParameters = new RequestParameters.Builder()
                    .downloadAppConfirmPolicy(adParams.extraConfig.isConfirmDialog() ? 2 : 3)
                    .build();
            // Outcomes arrive at onNativeLoad, onNoAd or onNativeFail; a null manager throws here
            // and reaches the catch.
            nativeManager.loadFeedAd(requestParameters, this);
        } catch (Throwable e) {
            Logger.errorWithThrowable("NativeExpressAd", "loadFeedAd error", e);
            if (loader != null) {
                // Synchronous load failures reach the loader as code 999000 with a "-33_" prefix.
                loader.onAdError(adParams, 999000, "-33_" + ThrowableUtils.describe(e));
            }
        }
    }

    @Override
    public List<ZjNativeAd> getAds() {
        // Holds at most one element, because only the first loaded response is kept.
        List<ZjNativeAd> list = new ArrayList<>();
        if (this.response != null) {
            list.add(new FeedNativeAd(activity, response, adParams));
        }
        return list;
    }

    @Override
    public void render() {
        try {
            // Without a stored response or a successful load, the listener gets code 999001 and
            // nothing is drawn.
            if (response == null || !this.loaded) {
                if (listener != null) {
                    listener.onAdError(adParams, 999001, "\u5e7f\u544a\u5c1a\u672a\u52a0\u8f7d\u6210\u529f", true);
                }
                return;
            }

            // container
            container.setVisibility(View.VISIBLE);
            // Clearing first keeps exactly one feed view in the container across repeated render
            // calls.
            container.removeAllViews();

            // render
            FeedNativeView feedNativeView = new FeedNativeView(activity);
            if (feedNativeView.getParent() != null) {
                ((ViewGroup) feedNativeView.getParent()).removeView(feedNativeView);
            }
            // The cast requires the response to be an XAdNativeResponse; any other type throws and
            // lands in the catch as a "-34_" error.
            feedNativeView.setAdData((XAdNativeResponse) response);
            // With the confirm dialog on, the dialog frame, region click and download info are all
            // enabled; the action button is hidden in every case.
            feedNativeView.changeViewLayoutParams(
                    new StyleParams.Builder()
                            .setBrandFontTypeFace(Typeface.create(Typeface.MONOSPACE, Typeface.ITALIC | Typeface.BOLD))
                            .setShowActionButton(false)
                            .setShowDialogFrame(adParams.extraConfig.isConfirmDialog())
                            .setRegionClick(adParams.extraConfig.isConfirmDialog())
                            .setShowDownloadInfo(adParams.extraConfig.isConfirmDialog())
                            .build()
            );
            container.addView(feedNativeView);

            // the container is registered either as a click view or as a creative view
            List<View> clickViewList = new ArrayList<>();
            List<View> creativeViewList = new ArrayList<>();
            if (downloadConfirmed) {
                clickViewList.add(container);
            } else {
                creativeViewList.add(container);
            }

            // The container is the root view for exposure and click tracking; only exposure and
            // click are forwarded, and the other callbacks are ignored.
            response.registerViewForInteraction(
                    container, clickViewList, creativeViewList,
                    new NativeResponse.AdInteractionListener() {
                        @Override
                        public void onADExposed() {
                            if (listener != null) {
                                listener.onAdShow(adParams);
                            }
                        }

                        @Override
                        public void onADExposureFailed(int i) {

                        }

                        @Override
                        public void onADStatusChanged() {

                        }

                        @Override
                        public void onAdUnionClick() {

                        }

                        @Override
                        public void onAdClick() {
                            if (listener != null) {
                                listener.onAdClick(adParams);
                            }
                        }
                    }
            );

            ((XAdNativeResponse) response).setAdDislikeListener(new NativeResponse.AdDislikeListener() {
                @Override
                public void onDislikeClick() {
                    // A dislike clears and hides the container, then reports close; errors from
                    // the view calls are logged and onAdClose is still sent.
                    if (container != null) {
                        try {
                            container.removeAllViews();
                            container.setVisibility(View.GONE);
                        } catch (Throwable e) {
                            Logger.errorWithThrowable("NativeExpressAd", "container error", e);
                        }
                    }
                    if (listener != null) {
                        listener.onAdClose(adParams);
                    }
                }
            });
        } catch (Throwable e) {
            // Any failure in drawing or registration is reported to listener with code 999000 and
            // a "-34_" prefix.
            Logger.errorWithThrowable("NativeExpressAd", "registerViewForInteraction error", e);
            if (listener != null) {
                listener.onAdError(adParams, 999000, "-34_" + ThrowableUtils.describe(e), true);
            }
        }
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        // With a loader, a non-empty list stores element 0, marks loaded and returns. Otherwise
        // the loader gets code 10000, "adList is empty", recorded as event type 4.
        if (list != null && list.size() > 0) {
            this.response = list.get(0);
            if (loader != null) {
                loaded = true;
                loader.onAdLoaded(adParams, this);
                return;
            }
        }
        if (loader != null) {
            loader.onAdError(adParams, 10000, "adList is empty");
            AdLimiter.recordEvent(adParams, 4, 10000, "adList is empty");
        }
    }

    @Override
    public void onNoAd(int code, String msg) {
        // The error is forwarded and recorded only when a loader exists.
        if (loader != null) {
            loader.onAdError(adParams, code, msg);
            AdLimiter.recordEvent(adParams, 4, code, msg);
        }
    }

    @Override
    public void onVideoDownloadFailed() {
        // A failed video download is treated as a display-time error, so it goes to listener, not
        // loader; it is recorded only when a listener exists.
        if (listener != null) {
            listener.onAdError(adParams, 10000, "\u7269\u6599\u7f13\u5b58\u5931\u8d25", true);
            AdLimiter.recordEvent(adParams, 4, 10000, "\u7269\u6599\u7f13\u5b58\u5931\u8d25");
        }
    }

    @Override
    public void onVideoDownloadSuccess() {
    }

    @Override
    public void onLpClosed() {

    }

    @Override
    public void onNativeFail(int code, String msg) {
        // Handled the same way as onNoAd: forwarded to the loader and recorded with event type 4.
        if (loader != null) {
            loader.onAdError(adParams, code, msg);
            AdLimiter.recordEvent(adParams, 4, code, msg);
        }
    }
}
