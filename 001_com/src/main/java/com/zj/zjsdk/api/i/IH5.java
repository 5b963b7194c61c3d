package com.zj.zjsdk.api.i;

/**
 * Plug-in contract: the H5 page handle behind ZjH5Ad.
 */
public interface IH5 {

    /**
     * Passes the host's destroy on, so the plug-in can release the page.
     */
    void onDestroy();
}
