package com.zj.zjsdk.api.i;

/**
 * Plug-in contract: the novel handle behind ZjNovelAd.
 */
public interface INovel {

    /**
     * userId goes with each load, not once when the handle is made.
     */
    void loadAd(String userId);
}
