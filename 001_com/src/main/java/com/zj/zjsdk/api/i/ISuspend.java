package com.zj.zjsdk.api.i;

/**
 * Plug-in contract: the floating-icon handle behind ZjSuspendAd.
 */
public interface ISuspend {

    /**
     * The container and user were given when AdApi made the handle.
     */
    void loadAd();
}
