/*
 * Wraps one loaded KsDrawAd as a ZjExpressFeedFullVideoAd. The ad view comes from the draw ad's
 * getDrawView, using a weakly held context, and render(ViewGroup) places that view into a caller's
 * container. Calling setExpressInteractionListener registers this object as the draw ad's
 * interaction listener. After that, click, show and playback callbacks from the draw ad are
 * forwarded to the interaction and video listener fields. Each forward checks its listener for
 * null, so events that arrive before a listener is set are only logged or dropped. onResume,
 * setCanInterruptVideoPlay and onDestroy do nothing.
 */
package com.zj.zjsdkplug.internal.feedbanner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsDrawAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.lang.ref.WeakReference;

public class FeedVideoAd implements ZjExpressFeedFullVideoAd, KsDrawAd.AdInteractionListener {
    private static final String TAG = "FeedVideoAda";

    private KsDrawAd getDrawAd() {
        if (drawAd == null) return null;
        return drawAd;
    }

    /**
     * Held weakly so this ad does not keep the context alive; once the context is collected,
     * getContext returns null and getDrawView receives null.
     */
    public WeakReference<Context> contextRef;

    public FeedVideoAd(Context context, KsDrawAd drawAd) {
        this.drawAd = drawAd;
        contextRef = new WeakReference<>(context);
    }

    public Context getContext() {
        return contextRef != null ? contextRef.get() : null;
    }

    public KsDrawAd drawAd;

    @Override
    public View getExpressAdView() {
        if (getDrawAd() != null) {
            try {
                // getDrawView is called again on every call, so render, onAdClicked and onAdShow
                // each request the view anew; any failure is logged and null is returned.
                return getDrawAd().getDrawView(getContext());
            } catch (Throwable e) {
                Logger.errorWithThrowable(TAG, "loadConfigFeedAd error", e);
            }
        }
        return null;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void render(ViewGroup container) {
        if (container != null) {
            try {
                // Clears the container so that only the ad view remains; a failure here is only
                // logged, and adding the view still proceeds.
                container.removeAllViews();
            } catch (Throwable e) {
                Logger.warnDebugWithStack(TAG, "render.removeAllViews", e);
            }
            try {
                // If addView throws, for instance because getExpressAdView returned null, the
                // listener gets onRenderFail with code 999000 and the described throwable prefixed
                // by -78_.
                container.addView(getExpressAdView());
            } catch (Throwable e) {
                Logger.errorWithThrowable(TAG, "render.addView", e);
                if (interactionListener != null)
                    interactionListener.onRenderFail(null, new ZjAdError(999000, "-78_" + ThrowableUtils.describe(e)));
            }
        } else {
            // A null container fails with code 1000 and nothing is attached.
            if (interactionListener != null)
                interactionListener.onRenderFail(null, new ZjAdError(1000, "container == null"));
        }
    }

    @Override
    public void render() {
        // This variant attaches nothing to any container; it only reports success with the ad view
        // and the fixed size 1080 by 1920.
        if (interactionListener != null)
            interactionListener.onRenderSuccess(getExpressAdView(), 1080, 1920);
    }

    public FeedFullVideoAdInteractionListener interactionListener;

    @Override
    public void setExpressInteractionListener(FeedFullVideoAdInteractionListener expressVideoAdListener) {
        interactionListener = expressVideoAdListener;
        // Registering this object is what routes the draw ad's click, show and video callbacks
        // below to the listeners; without this call, none of them is forwarded.
        if (getDrawAd() != null)
            getDrawAd().setAdInteractionListener(this);
    }

    @Override
    public void onAdClicked() {
        if (interactionListener != null)
            interactionListener.onAdClicked(getExpressAdView(), 0);
    }

    @Override
    public void onAdShow() {
        if (interactionListener != null)
            interactionListener.onAdShow(getExpressAdView(), 0);
    }

    @Override
    public void onVideoPlayEnd() {
        Logger.verboseWithTag(TAG, "onVideoPlayEnd");
        if (videoPlayListener != null) videoPlayListener.onVideoCompleted();
    }

    @Override
    public void onVideoPlayError() {
        Logger.verboseWithTag(TAG, "onVideoPlayError");
        // The draw ad gives no error detail here, so a fixed code 1000 with the message
        // ksPlayError is reported.
        if (videoPlayListener != null)
            videoPlayListener.onVideoError(new ZjAdError(1000, "ksPlayError"));
    }

    @Override
    public void onVideoPlayPause() {
        Logger.verboseWithTag(TAG, "onVideoPlayPause");
        if (videoPlayListener != null) videoPlayListener.onVideoPause();
    }

    @Override
    public void onVideoPlayResume() {
        Logger.verboseWithTag(TAG, "onVideoPlayResume");
        if (videoPlayListener != null) videoPlayListener.onVideoResume();
    }

    @Override
    public void onVideoPlayStart() {
        Logger.verboseWithTag(TAG, "onVideoPlayStart");
        if (videoPlayListener != null) videoPlayListener.onVideoStart();
    }

    public FeedVideoPlayListener videoPlayListener;

    @Override
    public void onZjVideoPlayListener(FeedVideoPlayListener listener) {
        // Only stores the listener; events still arrive only after setExpressInteractionListener
        // has registered this object with the draw ad.
        videoPlayListener = listener;
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {

    }

    @Override
    public void onDestroy() {

    }
}
