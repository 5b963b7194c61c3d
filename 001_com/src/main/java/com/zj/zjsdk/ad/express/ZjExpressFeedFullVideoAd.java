package com.zj.zjsdk.ad.express;

import android.view.View;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;

/**
 * One full-screen video feed ad: rendered into a container or on its own, with its interaction and
 * video play events.
 */
public interface ZjExpressFeedFullVideoAd {

    View getExpressAdView();

    void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener);

    void onZjVideoPlayListener(FeedVideoPlayListener listener);

    void setCanInterruptVideoPlay(boolean canInterruptVideoPlay);

    /**
     * Renders into a host container; render() with no argument renders on its own, and the view
     * comes from getExpressAdView.
     */
    void render(ViewGroup container);

    void render();

    void onDestroy();

    void onResume();

    interface FeedFullVideoAdInteractionListener {

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, ZjAdError error);

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    /**
     * Unlike ZjNativeAd.FeedVideoPlayListener, this one has play events.
     */
    interface FeedVideoPlayListener {

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoError(ZjAdError error);
    }
}
