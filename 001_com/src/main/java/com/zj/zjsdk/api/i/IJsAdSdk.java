package com.zj.zjsdk.api.i;

/**
 * Plug-in contract: the ad bridge behind ZjJSAdSdk.
 */
public interface IJsAdSdk extends IJS {

    /**
     * options is passed on as a string, just as the page gives it.
     */
    void loadAd(String adPosId, String options);

    void showAd();
}
