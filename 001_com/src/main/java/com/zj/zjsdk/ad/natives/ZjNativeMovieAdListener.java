package com.zj.zjsdk.ad.natives;

import com.zj.zjsdk.ad.ZjAdError;

/**
 * Callbacks of a draw-video ad (ZjNativeMovieAd).
 */
public interface ZjNativeMovieAdListener {

    void onZjAdLoad();

    void onZjAdError(ZjAdError error);

    void onZjAdShown();

    void onZjAdClicked();

    /**
     * The viewer skipped the video; onZjVideoCompleted covers it playing to the end.
     */
    void onZjVideoSkip();

    void onZjVideoCompleted();
}
