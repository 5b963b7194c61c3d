package com.zj.zjsdk.ad;

import android.view.View;

/**
 * Callbacks of a novel ad, with the reading it traces.
 */
public interface ZjNovelTraceListener {

    void onZjAdLoad(View view);

    void onZjAdError(ZjAdError error);

    void onFeedShow(long time);

    void onFeedQuit(long time);

    /**
     * duration is a float, while the show and quit times are longs; no unit is fixed here.
     */
    void feedDuration(float duration);

    void enterReader(ZjNovelAd.NovelInfo info);

    void quitReader(ZjNovelAd.NovelInfo info);

    void onAdClick();

    void onAdImpression();

    void onReadTime(long time);
}
