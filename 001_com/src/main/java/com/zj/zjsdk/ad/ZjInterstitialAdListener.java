package com.zj.zjsdk.ad;

/**
 * Callbacks of an interstitial ad.
 */
public interface ZjInterstitialAdListener {

    void onZjAdLoaded();

    void onZjAdShow();

    void onZjAdClicked();

    /**
     * Same events as ZjAdListener, plus closing.
     */
    void onZjAdClosed();

    void onZjAdError(ZjAdError error);
}
