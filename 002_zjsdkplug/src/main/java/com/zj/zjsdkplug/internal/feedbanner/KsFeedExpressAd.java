/*
 * Adapts one Ks feed ad to the ZjNativeAd interface so the caller can place it in a container of
 * its own. render fetches the ad's feed view, attaches it and reports success or failure to the
 * listener given to setExpressInteractionListener. That setter also installs an SDK interaction
 * listener that sends show and click to the owning KsFeedAdLoader and handles dislike by detaching
 * the view and reporting a close. Render callbacks are delivered only if
 * setExpressInteractionListener ran before render.
 */
package com.zj.zjsdkplug.internal.feedbanner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsFeedAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

/**
 * 快手信息流广告的 ZjNativeAd 实现
 **/
public class KsFeedExpressAd implements ZjNativeAd {
    private static final String TAG = "NativeExpressAda";
    private final KsFeedAd feedAd;
    private final Context context;
    /**
     * The view from the latest render, kept so the dislike handler can remove it from whatever
     * parent holds it.
     */
    private View expressView;
    public final KsFeedAdLoader adLoader;
    /**
     * Set by setExpressInteractionListener; render and dislike skip their callbacks while it is
     * null.
     */
    public FeedFullVideoAdInteractionListener feedListener;

    public KsFeedExpressAd(Context context, KsFeedAd feedAd, KsFeedAdLoader adLoader) {
        this.context = context;
        this.feedAd = feedAd;
        this.adLoader = adLoader;
    }

    @Override
    public View getExpressAdView() {
        if (feedAd != null) {
            try {
                // Each call asks the SDK for the view again; null is returned when there is no ad
                // or the SDK throws.
                return feedAd.getFeedView(context);
            } catch (Throwable e) {
                Logger.errorWithThrowable(TAG, "getFeedView error", e);
            }
        }
        return null;
    }

    @Override
    public void render(ViewGroup container) {
        try {
            View feedView = getExpressAdView();
            this.expressView = feedView;
            // A view that already has a parent is left in place and no render callback fires,
            // since Android rejects adding a child that belongs to another ViewGroup.
            if (feedView != null && feedView.getParent() == null) {
                try {
                    container.removeAllViews();
                } catch (Throwable e) {
                    Logger.errorWithThrowable(TAG, "removeAllViews error", e);
                }
                container.addView(feedView);
                if (feedListener != null) {
                    // Success is reported with a null view and zero width and height.
                    feedListener.onRenderSuccess(null, 0, 0);
                }
            }
        } catch (Throwable e) {
            Logger.errorWithThrowable(TAG, "addView error", e);
            if (feedListener != null) {
                feedListener.onRenderFail(null,
                        new ZjAdError(999000, "-86-1_" + ThrowableUtils.describe(e)));
            }
        }

    }

    @Override
    public void onZjVideoPlayListener(FeedVideoPlayListener listener) {
    }

    @Override
    public void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener) {
        this.feedListener = listener;
        if (feedAd != null) {
            // Replaces any listener set earlier on this ad, such as the one KsFeedAdLoader.render
            // installs; show and click still reach the loader, but dislike is handled here instead
            // of by the loader.
            feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (adLoader != null) {
                        adLoader.onAdClicked();
                    }
                }

                @Override
                public void onAdShow() {
                    if (adLoader != null) {
                        adLoader.onAdShow();
                    }
                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }

                @Override
                public void onDislikeClicked() {
                    // Only the view from the latest render is removed, and only while attached;
                    // the close event is sent either way.
                    if (expressView != null && expressView.getParent() != null) {
                        try {
                            ((ViewGroup) expressView.getParent()).removeView(expressView);
                        } catch (Throwable e) {
                            Logger.errorWithThrowable(TAG, "parent.removeView error", e);
                        }
                    }
                    if (feedListener != null) {
                        feedListener.onZjAdClose();
                    }
                }
            });
        }
    }

    @Override
    public void onZjAdShow() {

    }

    @Override
    public void onZjAdError(ZjAdError error) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onZjAdLoaded() {

    }

    @Override
    public void onZjAdClicked() {

    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {

    }
}
