package com.zj.zjsdk.ad.natives;

import com.zj.zjsdk.ad.ZjAdError;

/**
 * Video events of a native ad played in a ZjMediaView.
 */
public interface ZjNativeAdMediaListener {

    void onZjVideoInit();

    void onZjVideoLoading();

    void onZjVideoReady();

    /**
     * Reports the video's duration once it has loaded; onZjVideoReady and onZjVideoStart carry
     * none.
     */
    void onZjVideoLoaded(int duration);

    void onZjVideoStart();

    void onZjVideoPause();

    void onZjVideoResume();

    void onZjVideoCompleted();

    void onZjVideoError(ZjAdError error);

    void onZjVideoClicked();

    void onZjVideoStop();
}
