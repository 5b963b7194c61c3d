package com.zj.zjdsp.ad;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One loaded native ad: its data for the host's own views, and bindView to track their clicks and
 * exposure.
 */
public interface ZjDspNativeAd {
    /**
     * Clicks count on the views in clickViews. The container is the view whose exposure is
     * tracked.
     */
    void bindView(ViewGroup container, List<View> clickViews);

    String getTitle();

    String getDesc();

    String getImage();

    String getLogo();

    void setAdListener(ZjDspNativeAdListener listener);
}
