package com.zj.zjsdk.ad;

/**
 * Callbacks of an ad with no kind-specific events (suspend icon, task wall).
 */
public interface ZjAdListener {

    void onZjAdLoaded();

    void onZjAdShow();

    void onZjAdClicked();

    /**
     * None of the four methods has a default body.
     */
    void onZjAdError(ZjAdError error);
}
