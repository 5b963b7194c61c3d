package com.zj.zjsdk.ad;

/**
 * Callbacks of a full-screen video ad.
 */
public interface ZjFullScreenVideoAdListener {

    /**
     * Unlike the reward video listener, the loaded event carries no id.
     */
    void onZjAdLoaded();

    void onZjAdVideoCached();

    void onZjAdError(ZjAdError error);

    void onZjAdShow();

    void onZjAdClicked();

    void onZjAdVideoComplete();

    void onZjAdClosed();
}
