package com.zj.zjsdk.ad;

/**
 * Callbacks of an express feed ad rendered into the host's template container.
 */
public interface ZjNativeExpressAdListener {

    /**
     * No ads are passed here; the list listener adds an overload that takes them.
     */
    void onZjAdLoaded();

    void onZjAdError(ZjAdError error);

    void onZjAdShow();

    void onZjAdClicked();

    void onZjAdClosed();
}
