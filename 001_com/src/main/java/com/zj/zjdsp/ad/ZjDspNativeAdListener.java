package com.zj.zjdsp.ad;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

/**
 * Events of one native ad.
 */
public interface ZjDspNativeAdListener {
    void onAdShow(ZjDspNativeAd ad);

    void onAdClicked(ZjDspNativeAd ad);

    /**
     * Gives the ad and the error that ended it.
     */
    void onAdFail(ZjDspNativeAd ad, ZjDspAdError error);
}
