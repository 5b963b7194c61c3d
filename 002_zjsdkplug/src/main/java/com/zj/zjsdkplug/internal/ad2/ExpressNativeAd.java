/*
 * Wraps one loaded express ad response so it can be shown through the ZjNativeAd interface. The
 * caller stores a listener with setExpressInteractionListener and then calls render with a
 * container. render registers interaction and dislike callbacks on the response, renders it, and
 * moves the response's view into the cleared container. The callbacks forward clicks, exposure and
 * render results to the stored listener, passing the saved ad view. A dislike empties and hides
 * the container before reporting a close. The callbacks read the listener field when they fire, so
 * a listener set after render still receives later events.
 */
package com.zj.zjsdkplug.internal.ad2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

public class ExpressNativeAd implements ZjNativeAd {
    private static final String TAG = "ExpressExpressAdA";
    private final Activity activity;
    private final ExpressResponse expressResponse;
    private final AdRule adInfo;
    /**
     * Layout width for the ad view, used only when the response's style type is 41; every other
     * style fills the container's width.
     */
    private final int width;
    /**
     * May stay null; every forwarding call checks it first, so events that arrive before a
     * listener is set are dropped.
     */
    private FeedFullVideoAdInteractionListener listener;
    /**
     * Null until render fetches the response's view, so getExpressAdView and an early failure
     * report both see null.
     */
    private View expressView;
    /**
     * Assigned partway through render; the dislike callback reads it and does nothing to the
     * container while it is still null.
     */
    private ViewGroup container;

    public ExpressNativeAd(Activity activity, ExpressResponse expressResponse, AdRule adInfo, int width) {
        this.activity = activity;
        this.expressResponse = expressResponse;
        this.adInfo = adInfo;
        this.width = width;
    }

    @Override
    public View getExpressAdView() {
        return expressView;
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
        // Any throwable in the whole sequence is logged and reported as onRenderFail with code
        // 999000 and a message prefixed "-144_", so render never throws to its caller.
        try {
            // 注册交互监听器
            expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                @Override
                public void onAdClick() {
                    if (listener != null) {
                        // Each forwarding call passes the expressView field, not the view the
                        // response hands back, together with 0.
                        listener.onAdClicked(expressView, 0);
                    }
                }

                @Override
                public void onAdExposed() {
                    if (listener != null) {
                        listener.onAdShow(expressView, 0);
                    }
                }

                @Override
                public void onAdRenderFail(View view, String message, int code) {
                    if (listener != null) {
                        listener.onRenderFail(expressView, new ZjAdError(code, message));
                    }
                    // The failure is recorded through AdLimiter with this ad's rule, 4, and the
                    // response's code and message, even when no listener is set.
                    AdLimiter.recordEvent(adInfo, 4, code, message);
                }

                @Override
                public void onAdRenderSuccess(View view, float width1, float height) {
                    if (listener != null) {
                        listener.onRenderSuccess(expressView, width1, height);
                    }
                }

                @Override
                public void onAdUnionClick() {

                }
            });

            expressResponse.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
                @Override
                public void onDislikeItemClick(String reason) {
                    // Clearing has its own try so a failure there is only logged and the close is
                    // still reported below.
                    if (ExpressNativeAd.this.container != null) {
                        try {
                            ExpressNativeAd.this.container.removeAllViews();
                            ExpressNativeAd.this.container.setVisibility(View.GONE);
                        } catch (Throwable e) {
                            Logger.errorWithThrowable(TAG, "container error", e);
                        }
                    }
                    if (ExpressNativeAd.this.listener != null) {
                        ExpressNativeAd.this.listener.onZjAdClose();
                    }
                }

                @Override
                public void onDislikeWindowClose() {

                }

                @Override
                public void onDislikeWindowShow() {

                }
            });

            // The listeners are registered before this call so that render results it produces can
            // reach them.
            expressResponse.render();

            // The container is kept for the dislike callback. It is made visible again because an
            // earlier dislike may have set it to GONE.
            this.container = container;
            this.container.setVisibility(View.VISIBLE);
            this.container.removeAllViews();

            expressView = expressResponse.getExpressAdView();
            ViewGroup.LayoutParams lp;
            // With style 41 and a constructor width of 600, the view is 600 px wide; any other
            // style gets MATCH_PARENT. Height always wraps content.
            if (expressResponse.getStyleType() == 41) {
                lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            expressResponse.bindInteractionActivity(activity);

            // 广告View添加进容器
            if (expressView.getParent() != null) {
                ((ViewGroup) expressView.getParent()).removeView(expressView);
            }
            this.container.addView(expressView, lp);
        } catch (Throwable e) {
            Logger.errorWithThrowable(TAG, "pre render error", e);
            if (listener != null) {
                listener.onRenderFail(expressView, new ZjAdError(999000, "-144_" + ThrowableUtils.describe(e)));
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
