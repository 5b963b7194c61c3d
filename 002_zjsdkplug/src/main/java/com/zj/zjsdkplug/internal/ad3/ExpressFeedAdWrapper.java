/*
 * Wraps one ZjDspFeedFullVideoAd behind the ZjExpressFeedFullVideoAd interface given to callers.
 * render registers this wrapper as the SDK listener and starts rendering. The SDK callbacks are
 * then turned into calls on interactionListener. Each callback does nothing while
 * interactionListener is null, so it must be set before render for render results to reach the
 * caller. render(container) also keeps the container, so a successful render places the ad view
 * into it.
 */
package com.zj.zjsdkplug.internal.ad3;

import android.view.View;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.ZjDspFeedFullVideoAd;
import com.zj.zjdsp.ad.ZjDspFeedFullVideoAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.util.BrandNameSanitizer;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

public class ExpressFeedAdWrapper implements ZjExpressFeedFullVideoAd, ZjDspFeedFullVideoAdListener {

    private static final String TAG = "FeedVideoAda";
    /**
     * May be null. render then reports 999000 "-42_ad == null" instead of rendering.
     */
    private final ZjDspFeedFullVideoAd ad;
    /**
     * Used only to tag render-failure events sent to AdLimiter.
     */
    private final AdRule trackInfo;
    public ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener interactionListener;
    public ZjExpressFeedFullVideoAd.FeedVideoPlayListener playListener;
    /**
     * Set by render(ViewGroup). When it is non-null, onRenderSuccess moves the ad view into it.
     */
    public ViewGroup container;

    public ExpressFeedAdWrapper(ZjDspFeedFullVideoAd ad, AdRule TrackInfo) {
        this.ad = ad;
        trackInfo = TrackInfo;
    }

    @Override
    public View getExpressAdView() {
        if (this.ad != null) {
            return this.ad.getAdView();
        }
        return null;
    }

    @Override
    public void setExpressInteractionListener(ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener expressInteractionListener) {
        this.interactionListener = expressInteractionListener;
    }

    @Override
    public void onZjVideoPlayListener(ZjExpressFeedFullVideoAd.FeedVideoPlayListener videoPlayListener) {
        this.playListener = videoPlayListener;
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {

    }

    /**
     * The listener is registered before render so the SDK's callbacks are not lost. If render
     * throws, the caller gets 999000 with "-42_" and the throwable's description, and the
     * container stays recorded.
     */
    @Override
    public void render(ViewGroup container) {
        this.container = container;
        String errMsg;
        if (ad != null) {
            try {
                ad.setAdListener(this);
                ad.render();
                return;
            } catch (Throwable e) {
                Logger.errorWithThrowable(TAG, "render error", e);
                errMsg = ThrowableUtils.describe(e);
            }
        } else {
            errMsg = "ad == null";
        }
        if (interactionListener != null) {
            interactionListener.onRenderFail(null, new ZjAdError(999000, "-42_" + errMsg));
        }
    }

    /**
     * Same as render(ViewGroup) but leaves container untouched. onRenderSuccess therefore adds the
     * view only if container was already set earlier.
     */
    @Override
    public void render() {
        String errMsg;
        if (ad != null) {
            try {
                ad.setAdListener(this);
                ad.render();
                return;
            } catch (Throwable e) {
                Logger.errorWithThrowable(TAG, "render error", e);
                errMsg = ThrowableUtils.describe(e);
            }
        } else {
            errMsg = "ad == null";
        }
        if (interactionListener != null) {
            interactionListener.onRenderFail(null, new ZjAdError(999000, "-42_" + errMsg));
        }
    }

    @Override
    public void onAdShow(View view) {
        if (interactionListener != null) {
            interactionListener.onAdShow(view, -1);
        }
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (interactionListener != null) {
            interactionListener.onAdClicked(view, type);
        }
    }

    /**
     * There are three cases. If a container is set, it is cleared and filled with
     * getExpressAdView() (the SDK's view, not the callback's view), then success is reported. If
     * that throws, 999000 "-42" is reported instead. With no container, a non-null view is passed
     * through for the caller to place. If both are null, the render fails with 999000 "-42".
     */
    @Override
    public void onRenderSuccess(View view, float width, float height) {
        if (this.container != null) {
            try {
                this.container.removeAllViews();
                this.container.addView(getExpressAdView());
                if (interactionListener != null) {
                    interactionListener.onRenderSuccess(view, width, height);
                }
            } catch (Throwable e) {
                Logger.errorWithThrowable(TAG, "addView error", e);
                if (interactionListener != null) {
                    interactionListener.onRenderFail(null, new ZjAdError(999000, "-42"));
                }
            }
        } else if (view != null) {
            if (interactionListener != null) {
                interactionListener.onRenderSuccess(view, width, height);
            }
        } else {
            if (interactionListener != null) {
                interactionListener.onRenderFail(null, new ZjAdError(999000, "-42"));
            }
        }
    }

    /**
     * The caller gets the message after BrandNameSanitizer.sanitize, while AdLimiter records the
     * raw message as event type 4. Nothing is recorded when no interaction listener is set.
     */
    @Override
    public void onRenderFail(View view, ZjDspAdError e) {
        if (interactionListener != null) {
            interactionListener.onRenderFail(view, new ZjAdError(e.getErrorCode(), BrandNameSanitizer.sanitize(e.getErrorMsg())));
            AdLimiter.recordEvent(trackInfo, 4, e.getErrorCode(), e.getErrorMsg());
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {

    }
}
