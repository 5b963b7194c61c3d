package com.zj.zjsdk.api.i;

/**
 * Plug-in contract: the full-screen video handle behind ZjFullScreenVideoAd.
 */
public interface IFullScreenVideo {

    void loadAd(boolean volumeOn);

    /**
     * Shows what loadAd fetched, so loading and showing can happen at different times.
     */
    void showAd();
}
