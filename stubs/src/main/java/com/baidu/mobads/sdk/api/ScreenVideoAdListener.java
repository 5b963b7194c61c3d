// Stand-in for the Baidu Mobads SDK: the callbacks of its full-screen video ads.
package com.baidu.mobads.sdk.api;

public interface ScreenVideoAdListener {

    void onAdShow();

    void onAdClick();

    void onAdClose(float playScale);

    void onAdFailed(String reason);

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();

    void playCompletion();

    void onAdSkip(float playScale);

    void onAdLoaded();
}
