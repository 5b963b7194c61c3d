package com.zj.zjsdk.api.i;

/**
 * Plug-in contract: the user bridge behind ZjJSSdk.
 */
public interface IJsSdk extends IJS {

    /**
     * Returns the user to the page as a string, not as ZjUser.
     */
    String getUser();
}
