package com.zj.zjdsp.ad;

import android.view.View;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

/**
 * Events of one feed ad.
 */
public interface ZjDspFeedAdListener {
    void onFeedAdShow(ZjDspFeedAd ad);

    void onFeedAdClicked(ZjDspFeedAd ad);

    void onFeedAdDismissed(ZjDspFeedAd ad);

    /**
     * Gives the rendered view, for the host to place in its own layout.
     */
    void onFeedAdRenderSucceed(ZjDspFeedAd ad, View view);

    void onFeedAdRenderFail(ZjDspFeedAd ad, ZjDspAdError error);

    void onFeedAdError(ZjDspFeedAd ad, ZjDspAdError error);
}
