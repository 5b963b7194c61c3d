/*
 * Shows one native feed ad response inside a caller's container, using a view built from that
 * response, and adapts the response's callbacks to the ZjNativeAd listener. render builds and
 * styles the feed view only on its first call and reuses it later. It moves the view into the
 * cleared container, then registers the container for clicks and installs a dislike listener. The
 * dialog frame, region click and download info style flags, and whether the container goes in the
 * click list or the click-more list, all follow adInfo.extraConfig.isConfirmDialog(). Each
 * exposure reports render success and show together. A dislike empties and hides the container and
 * then reports a close.
 */
package com.zj.zjsdkplug.internal.ad2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.StyleParams;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedNativeAd implements ZjNativeAd {
    private static final String TAG = "ExpressExpressAdA";
    private final Context context;
    private final NativeResponse nativeResponse;
    private final AdRule adInfo;
    /**
     * May stay null; every forwarding call checks it first.
     */
    private FeedFullVideoAdInteractionListener listener;
    /**
     * Created lazily on the first render and kept afterwards; getExpressAdView returns null until
     * then.
     */
    private FeedNativeView feedView;
    private ViewGroup container;

    public FeedNativeAd(Context context, NativeResponse nativeResponse, AdRule adInfo) {
        this.context = context;
        this.nativeResponse = nativeResponse;
        this.adInfo = adInfo;
    }

    @Override
    public View getExpressAdView() {
        return feedView;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onZjAdClicked() {

    }

    @Override
    public void onZjAdError(ZjAdError error) {

    }

    @Override
    public void onZjAdLoaded() {

    }

    @Override
    public void onZjAdShow() {

    }

    @Override
    public void onZjVideoPlayListener(FeedVideoPlayListener listener) {

    }

    @Override
    public void render(ViewGroup container) {
        // Stored before the try, so the dislike callback can reach the container even if a later
        // step fails.
        this.container = container;
        // Any throwable is logged and reported as onRenderFail with code 999000 and a "-34_"
        // prefix; feedView is still null in that report if creating it failed.
        try {
            container.setVisibility(View.VISIBLE);
            this.container.removeAllViews();

            boolean showDialogFrame = adInfo.extraConfig.isConfirmDialog();

            // Only the first render binds data and applies styles. The casts to XAdNativeResponse
            // here and at the dislike listener send any other NativeResponse type into the catch
            // as a render failure.
            if (feedView == null) {
                feedView = new FeedNativeView(context);

                if (feedView.getParent() != null) {
                    ViewGroup parent = (ViewGroup) feedView.getParent();
                    parent.removeView(feedView);
                }

                // 绑定百度广告数据到视图
                feedView.setAdData((XAdNativeResponse) nativeResponse);
                // 设置样式
                StyleParams styleParams = new StyleParams.Builder()
                        .setBrandFontTypeFace(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD_ITALIC))
                        .setShowActionButton(false)
                        .setShowDialogFrame(showDialogFrame)
                        .setRegionClick(showDialogFrame)
                        .setShowDownloadInfo(showDialogFrame)
                        .build();
                // Applies the action button hidden, a bold italic monospace brand font, and dialog
                // frame, region click and download info all equal to showDialogFrame.
                feedView.changeViewLayoutParams(styleParams);
            }

            // Detaches the reused view from the container of an earlier render before adding it to
            // this one.
            if (feedView.getParent() != null) {
                ((ViewGroup) feedView.getParent()).removeView(feedView);
            }
            this.container.addView(feedView);

            // Exactly one list receives the container: clickMoreViews when the confirm dialog is
            // on, clickViews otherwise, while the other list stays empty.
            List<View> clickMoreViews = new ArrayList<>();
            List<View> clickViews = new ArrayList<>();

            (showDialogFrame ? clickMoreViews : clickViews).add(this.container);

            nativeResponse.registerViewForInteraction(this.container, clickMoreViews, clickViews, new NativeResponse.AdInteractionListener() {
                @Override
                public void onAdClick() {
                    if (listener != null) {
                        listener.onAdClicked(feedView, 0);
                    }
                }

                @Override
                public void onAdUnionClick() {

                }

                @Override
                public void onADExposed() {
                    if (listener != null) {
                        // The exposure callback carries no size, so 0 and 0 are passed, and
                        // success and show fire together on each exposure.
                        listener.onRenderSuccess(feedView, 0, 0);
                        listener.onAdShow(feedView, 0);
                    }
                }

                @Override
                public void onADExposureFailed(int i) {
                    if (listener != null) {
                        listener.onRenderFail(feedView, new ZjAdError(i, "onADExposureFailed"));
                        // Unlike the render failure in the express wrapper, this record happens
                        // only when a listener is set.
                        AdLimiter.recordEvent(adInfo, 4, i, "onADExposureFailed");
                    }
                }

                @Override
                public void onADStatusChanged() {

                }
            });

            ((XAdNativeResponse) nativeResponse).setAdDislikeListener(new NativeResponse.AdDislikeListener() {
                @Override
                public void onDislikeClick() {
                    if (FeedNativeAd.this.container != null) {
                        // Clearing has its own try so the close below is still reported if it
                        // fails.
                        try {
                            FeedNativeAd.this.container.removeAllViews();
                            FeedNativeAd.this.container.setVisibility(View.GONE);
                        } catch (Throwable e) {
                            Logger.errorWithThrowable(TAG, "container error", e);
                        }
                    }
                    if (listener != null) {
                        listener.onZjAdClose();
                    }
                }
            });
        } catch (Throwable e) {
            Logger.errorWithThrowable(TAG, "registerViewForInteraction error", e);
            if (listener != null) {
                listener.onRenderFail(feedView, new ZjAdError(999000, "-34_" + ThrowableUtils.describe(e)));
            }
        }
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {

    }

    @Override
    public void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener) {
        this.listener = listener;
    }
}
