package com.zj.zjsdk.ad;

/**
 * Callbacks of a splash ad.
 */
public interface ZjSplashAdListener {

    void onZjAdLoaded();

    void onZjAdError(ZjAdError error);

    void onZjAdShow();

    void onZjAdClicked();

    /**
     * Dismissal and tick-over are separate events, so handle each.
     */
    void onZjAdDismissed();

    void onZjAdTickOver();
}
