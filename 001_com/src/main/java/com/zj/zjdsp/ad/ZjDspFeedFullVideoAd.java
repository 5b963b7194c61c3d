package com.zj.zjdsp.ad;

import android.view.View;

/**
 * One loaded feed full-video ad: render() builds its view, getAdView() returns it.
 */
public interface ZjDspFeedFullVideoAd {
    /**
     * Call render() first. Before it there is no built view to return.
     */
    View getAdView();

    void render();

    void setAdListener(ZjDspFeedFullVideoAdListener listener);
}
