package com.zj.zjsdk.ad;

import android.view.View;
import android.view.ViewGroup;

/**
 * One express feed ad of a list: the host renders it into a container of its own and hears of its
 * rendering, clicks and close through FeedFullVideoAdInteractionListener.
 */
public interface ZjNativeAd {

    void render(ViewGroup container);

    View getExpressAdView();

    void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener);

    void onZjVideoPlayListener(FeedVideoPlayListener listener);

    void setCanInterruptVideoPlay(boolean canInterruptVideoPlay);

    void onResume();

    void onZjAdShow();

    void onZjAdClicked();

    void onZjAdLoaded();

    void onZjAdError(ZjAdError error);

    /**
     * Not the same type as ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener despite the
     * name, and the two are not interchangeable.
     */
    interface FeedFullVideoAdInteractionListener {

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, ZjAdError error);

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        /**
         * Only this listener has a close event; the express feed full-video one of the same name
         * has none.
         */
        void onZjAdClose();
    }

    /**
     * Video events of the ad; the host hands one over, no event is given through it yet.
     */
    interface FeedVideoPlayListener {
    }
}
