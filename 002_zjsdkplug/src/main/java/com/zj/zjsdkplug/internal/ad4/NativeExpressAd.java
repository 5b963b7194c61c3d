/*
 * Wraps the view that an advanced native handler has already built, so a caller can place it into
 * its own container as a ZjNativeAd. render fetches that view, mounts it as the container's only
 * child and keeps it for getExpressAdView. Success or failure is reported only if an interaction
 * listener was set before render. The remaining interface callbacks are empty.
 */
package com.zj.zjsdkplug.internal.ad4;

import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

public class NativeExpressAd implements ZjNativeAd {

    private static final String TAG = "NativeExpressAda";

    private final MBNativeAdvancedHandler advancedHandler;
    /**
     * Null until render fetches it, and stays null if the handler returned none.
     */
    private ViewGroup adViewGroup;

    private FeedFullVideoAdInteractionListener renderListener;

    public NativeExpressAd(MBNativeAdvancedHandler advancedHandler) {
        this.advancedHandler = advancedHandler;
    }

    @Override
    public void render(ViewGroup container) {
        try {
            adViewGroup = advancedHandler.getAdViewGroup();
            // A view that already has a parent cannot be added to another one, so that case is
            // reported as a render failure just like a missing view.
            if (adViewGroup == null || adViewGroup.getParent() != null) {
                if (renderListener != null) {
                    renderListener.onRenderFail(container, new ZjAdError(999001, "getAdViewGroup == null"));
                }
                return;
            }
            // The container is shown and cleared so the ad view is its only child.
            container.setVisibility(View.VISIBLE);
            container.removeAllViews();
            container.addView(adViewGroup);
            if (renderListener != null) {
                // The width and height passed on success are both 0.
                renderListener.onRenderSuccess(container, 0, 0);
            }
        } catch (Throwable ex) {
            Logger.errorWithThrowable(TAG, "registerView error", ex);
            if (renderListener != null) {
                renderListener.onRenderFail(adViewGroup, new ZjAdError(999000, ("-10_" + ThrowableUtils.describe(ex))));
            }
        }
    }

    @Override
    public View getExpressAdView() {
        // Returns null before render, or when the handler returned no view.
        return adViewGroup;
    }

    @Override
    public void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener) {
        renderListener = listener;
    }

    @Override
    public void setCanInterruptVideoPlay(boolean isAdCanPlay) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onZjAdLoaded() {

    }

    @Override
    public void onZjAdShow() {

    }

    @Override
    public void onZjAdError(ZjAdError error) {

    }

    @Override
    public void onZjAdClicked() {

    }

    @Override
    public void onZjVideoPlayListener(FeedVideoPlayListener videoPlayListener) {

    }

}
