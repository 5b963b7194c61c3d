/*
 * Wraps one loaded express ad from the ad SDK as a ZjNativeAd that a caller places into its own
 * container. render installs a dislike callback, takes the SDK-built view, detaches it from any
 * earlier parent and adds it as the container's only child. It then reports success or failure to
 * the listener set through setExpressInteractionListener. The listener is read when each event
 * happens, so it must be set before render for render results to reach it.
 */
package com.zj.zjsdkplug.internal.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

public class ExpressNativeAd implements ZjNativeAd {
    private static final String TAG = "NativeExpressAda";
    public Activity activity;
    /**
     * The view obtained by the last render; the dislike callback uses it to remove the ad from
     * whatever parent holds it at that moment.
     */
    private View expressView;
    public TTNativeExpressAd ttExpressAd;
    public ZjNativeAd.FeedFullVideoAdInteractionListener interactionListener;

    public ExpressNativeAd(Activity activity, TTNativeExpressAd ttExpressAd) {
        this.ttExpressAd = ttExpressAd;
        this.activity = activity;
    }

    /**
     * Returns null both when no SDK ad was given and when the SDK call throws; render treats null
     * as a render failure with code 999000 and message "-112-1".
     */
    public View getExpressAdView() {
        if (this.ttExpressAd != null) {
            try {
                return this.ttExpressAd.getExpressAdView();
            } catch (Throwable t) {
                Logger.errorWithThrowable("NativeExpressAda", "getExpressAdView error", t);
            }
        }
        return null;
    }

    @Override
    public void onZjAdShow() {

    }

    @Override
    public void onZjAdClicked() {

    }

    @Override
    public void onZjAdError(ZjAdError zjAdError) {

    }

    @Override
    public void onZjAdLoaded() {

    }

    @Override
    public void onZjVideoPlayListener(FeedVideoPlayListener listener) {

    }

    @Override
    public void render(ViewGroup adContainer) {
        try {
            this.ttExpressAd.setDislikeCallback(this.activity, new TTAdDislike.DislikeInteractionCallback() {
                public void onSelected(int position, String value, boolean enforce) {
                    // The view is detached before onZjAdClose, so the ad disappears even with no
                    // listener set; if render never ran, expressView is null and only the close is
                    // reported.
                    if (ExpressNativeAd.this.expressView != null && ExpressNativeAd.this.expressView.getParent() != null) {
                        ((ViewGroup) ExpressNativeAd.this.expressView.getParent()).removeView(ExpressNativeAd.this.expressView);
                    }
                    if (interactionListener != null) {
                        interactionListener.onZjAdClose();
                    }
                }

                public void onCancel() {
                }

                public void onShow() {
                }
            });
            this.expressView = this.getExpressAdView();
            if (this.expressView != null) {
                // Clearing first leaves the ad as the container's only child. The detach step is
                // needed because Android throws IllegalStateException when adding a view that
                // already has a parent, for example on a second render into another container.
                adContainer.removeAllViews();
                if (this.expressView.getParent() != null) {
                    ((ViewGroup) this.expressView.getParent()).removeView(this.expressView);
                }
                adContainer.addView(this.expressView);
                if (this.interactionListener != null) {
                    // Passes a null view and zero sizes; the real view is already in adContainer.
                    this.interactionListener.onRenderSuccess(null, 0.0F, 0.0F);
                }
            } else {
                if (this.interactionListener != null) {
                    this.interactionListener.onRenderFail(null, new ZjAdError(999000, "-112-1"));
                }
            }
        } catch (Throwable t) {
            // Any throwable, such as a null ttExpressAd reaching setDislikeCallback, ends here and
            // is passed on as a render failure whose message carries the throwable's description.
            Logger.errorWithThrowable("NativeExpressAda", "addView error", t);
            if (this.interactionListener != null) {
                this.interactionListener.onRenderFail(null, new ZjAdError(999000, "-112-2_" + ThrowableUtils.describe(t)));
            }
        }

    }

    @Override
    public void onResume() {

    }

    @Override
    public void setExpressInteractionListener(FeedFullVideoAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {

    }

}
