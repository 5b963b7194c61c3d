package com.zj.zjsdk.api.i;

/**
 * Plug-in contract: the short-drama handle behind ZjDouYinAd.
 */
public interface IDy {

    /**
     * userId goes with each load rather than once per handle.
     */
    void loadAd(String userId);
}
