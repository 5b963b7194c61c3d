package com.zj.zjdsp.ad;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

/**
 * Interstitial ad events.
 */
public interface ZjDspInterstitialAdListener {
    /**
     * The ad has loaded and can now be shown.
     */
    void onInterstitialAdLoaded();

    void onInterstitialAdError(ZjDspAdError error);

    void onInterstitialAdShow();

    void onInterstitialAdClicked();

    void onInterstitialAdClosed();
}
