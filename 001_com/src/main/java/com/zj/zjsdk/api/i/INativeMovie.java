package com.zj.zjsdk.api.i;

/**
 * Plug-in contract: the draw-video handle behind natives.ZjNativeMovieAd.
 */
public interface INativeMovie {

    /**
     * skipTime is passed on as given; a skip is reported through onZjVideoSkip.
     */
    void loadAd(int skipTime, boolean volumeOn);

    void onResume();

    void onDestroy();
}
