package com.zj.zjdsp.ad;

import android.view.View;

/**
 * One loaded feed ad: render() builds its view, getAdView() returns it.
 */
public abstract class ZjDspFeedAd {
    /**
     * Call render() first. Before it there is no built view to return.
     */
    public abstract View getAdView();

    public abstract void render();

    public abstract void setAdListener(ZjDspFeedAdListener listener);
}
