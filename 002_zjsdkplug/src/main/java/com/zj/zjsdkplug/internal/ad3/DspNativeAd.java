/*
 * Adapts one ZjDsp feed ad to the ZjNativeAd interface so callers can render it into a container
 * they supply. The caller first stores a FeedFullVideoAdInteractionListener, then calls render.
 * render installs a ZjDspFeedAdListener on the wrapped ad and starts its render; that listener
 * forwards show, click, dismiss, render-success and failure events to the stored listener. The
 * container chosen in render is shared with those callbacks, which attach the rendered view to it.
 * Apart from the listener setter and getExpressAdView, the remaining interface methods do nothing.
 */
package com.zj.zjsdkplug.internal.ad3;

import android.view.View;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.ZjDspFeedAd;
import com.zj.zjdsp.ad.ZjDspFeedAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdkplug.internal.util.BrandNameSanitizer;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

/**
 * 把 ZjDsp 信息流包成 {@link ZjNativeAd}。
 */
public class DspNativeAd implements ZjNativeAd {
    private final ZjDspFeedAd feedAd;
    private ViewGroup container;
    /**
     * Read inside each callback rather than captured, so a listener set after render still
     * receives later events, and every event is dropped while it is null.
     */
    private FeedFullVideoAdInteractionListener listener;

    public DspNativeAd(ZjDspFeedAd feedAd) {
        this.feedAd = feedAd;
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) { }

    @Override
    public void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onZjVideoPlayListener(FeedVideoPlayListener listener) { }

    @Override
    public void onResume() { }

    @Override
    public void onZjAdShow() { }

    @Override
    public void onZjAdClicked() { }

    @Override
    public void onZjAdLoaded() { }

    @Override
    public void onZjAdError(ZjAdError error) { }

    @Override
    public void render(ViewGroup viewGroup) {
        // A null argument keeps the container from an earlier call, so render(null) after a
        // successful render reuses it. It fails with code 999001 only when no container was ever
        // given.
        if (viewGroup != null) {
            this.container = viewGroup;
        }

        if (this.container == null) {
            if (listener != null) {
                listener.onRenderFail(null, new ZjAdError(999001, "容器不能为空"));
            }
            return;
        }

        try {
            this.container.setVisibility(View.VISIBLE);
            // Clears previous children so a repeated render does not stack ad views in the same
            // container.
            this.container.removeAllViews();
            feedAd.setAdListener(new ZjDspFeedAdListener() {
                @Override
                public void onFeedAdShow(ZjDspFeedAd ad) {
                    if (listener != null) {
                        listener.onAdShow(container, 0);
                    }
                }

                @Override
                public void onFeedAdClicked(ZjDspFeedAd ad) {
                    if (listener != null) {
                        listener.onAdClicked(container, 0);
                    }
                }

                @Override
                public void onFeedAdDismissed(ZjDspFeedAd ad) {
                    if (listener != null) {
                        listener.onZjAdClose();
                    }
                }

                @Override
                public void onFeedAdRenderSucceed(ZjDspFeedAd ad, View view) {
                    try {
                        if (view != null) {
                            // Gives the ad view a 50 pixel top padding before it is attached.
                            view.setPadding(0, 50, 0, 0);
                        }
                        if (container != null) {
                            container.addView(view);
                        }
                    } catch (Throwable t) {
                        Logger.errorWithThrowable("NativeExpressAda", "addView error", t);
                    }
                    // onRenderSuccess is still reported when addView threw, because the catch
                    // above only logs.
                    if (listener != null) {
                        listener.onRenderSuccess(container, 0, 0);
                    }
                }

                @Override
                public void onFeedAdRenderFail(ZjDspFeedAd ad, ZjDspAdError error) {
                    if (listener != null) {
                        // Render failures and general ad errors are both reported as onRenderFail
                        // with a null view, and the message is passed through BrandNameSanitizer.
                        listener.onRenderFail(null, new ZjAdError(error.getErrorCode(),
                                BrandNameSanitizer.sanitize(error.getErrorMsg())));
                    }
                }

                @Override
                public void onFeedAdError(ZjDspFeedAd ad, ZjDspAdError error) {
                    if (listener != null) {
                        listener.onRenderFail(null, new ZjAdError(error.getErrorCode(),
                                BrandNameSanitizer.sanitize(error.getErrorMsg())));
                    }
                }
            });
            feedAd.render();
        } catch (Throwable t) {
            Logger.errorWithThrowable("NativeExpressAda", "render error", t);
            // Any exception while preparing the container or starting the render becomes
            // onRenderFail with code 999000 and a message of -50_ followed by the described
            // throwable.
            if (listener != null) {
                listener.onRenderFail(null, new ZjAdError(999000, "-50_" + ThrowableUtils.describe(t)));
            }
        }
    }

    @Override
    public View getExpressAdView() {
        // Delegates to the wrapped ad and does not depend on the container used in render.
        return feedAd.getAdView();
    }

}
