package com.zj.zjsdk.api.i;

/**
 * Plug-in contract: the mini-program handle behind ZjMiniPrograms.
 */
public interface IMiniProgram {

    /**
     * Takes no arguments; the ad and extra IDs go in when AdApi makes the handle.
     */
    void loadAd();
}
