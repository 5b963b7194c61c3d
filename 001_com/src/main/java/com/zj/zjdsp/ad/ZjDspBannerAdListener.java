package com.zj.zjdsp.ad;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

/**
 * Banner ad events.
 */
public interface ZjDspBannerAdListener {
    void onBannerAdLoaded();

    /**
     * Carries the code and message of the failure, from the SDK or the ad server.
     */
    void onBannerAdError(ZjDspAdError error);

    void onBannerAdClicked();

    void onBannerAdShow();

    void onBannerAdDismissed();
}
