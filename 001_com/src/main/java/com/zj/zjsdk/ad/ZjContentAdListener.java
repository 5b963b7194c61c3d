package com.zj.zjsdk.ad;

/**
 * Callbacks of a content page; the item is the content network's own object, passed as is.
 */
public interface ZjContentAdListener {

    void onZjAdError(ZjAdError error);

    void onPageEnter(Object item);

    void onPageLeave(Object item);

    void onPagePause(Object item);

    void onPageResume(Object item);

    void onVideoPlayStart(Object item);

    void onVideoPlayPaused(Object item);

    void onVideoPlayResume(Object item);

    void onVideoPlayCompleted(Object item);

    /**
     * what and extra come from the content network as they are.
     */
    void onVideoPlayError(Object item, int what, int extra);
}
