package com.zj.zjsdk.ad;

/**
 * Callbacks of a banner ad.
 */
public interface ZjBannerAdListener {

    void onZjAdLoaded();

    void onZjAdError(ZjAdError error);

    void onZjAdShow();

    void onZjAdClicked();

    /**
     * Unlike ZjAdListener, a banner also reports closing.
     */
    void onZjAdClosed();
}
