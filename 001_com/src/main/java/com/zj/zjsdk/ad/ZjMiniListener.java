package com.zj.zjsdk.ad;

/**
 * Callbacks of a mini-program ad.
 */
public interface ZjMiniListener {

    /**
     * Errors are the only event this listener gets.
     */
    void onZjAdError(ZjAdError error);
}
