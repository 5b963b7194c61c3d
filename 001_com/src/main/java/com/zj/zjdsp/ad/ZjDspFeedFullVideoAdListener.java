package com.zj.zjdsp.ad;

import android.view.View;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

/**
 * Events of one feed full-video ad.
 */
public interface ZjDspFeedFullVideoAdListener {
    void onAdShow(View view);

    void onAdClicked(View view, int type);

    /**
     * Reports the view together with its rendered width and height.
     */
    void onRenderSuccess(View view, float width, float height);

    void onRenderFail(View view, ZjDspAdError error);
}
