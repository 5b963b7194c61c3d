// Stand-in for the Baidu Mobads SDK: the feed video player's callbacks.
package com.baidu.mobads.sdk.api;

public interface IFeedPortraitListener {

    void playRenderingStart();

    void playPause();

    void playResume();

    void playCompletion();

    void playError();

    void pauseBtnClick();
}
