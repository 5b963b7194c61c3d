package com.zj.zjsdk.ad;

/**
 * Callbacks of a short-drama ad.
 */
public interface ZjDouYinAdListener {

    /**
     * Errors are the only event this listener gets.
     */
    void onZjAdError(ZjAdError error);
}
