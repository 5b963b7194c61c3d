package com.zj.zjdsp.ad;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

/**
 * Splash ad events.
 */
public interface ZjDspSplashAdListener {
    void onSplashAdLoaded();

    void onSplashAdShow();

    void onSplashAdError(ZjDspAdError error);

    void onSplashAdClicked();

    void onSplashAdSkip();

    void onSplashAdTickOver();

    void onSplashAdDismissed();

    /**
     * Reported when the ad did not come in time, separately from onSplashAdError.
     */
    void onSplashAdTimeOut();
}
