package com.zj.zjsdk.api.i;

import android.app.Activity;

/**
 * Plug-in contract: the interstitial handle behind ZjInterstitialAd.
 */
public interface IInterstitial {

    void loadAd(boolean volumeOn);

    void showAd();

    /**
     * Shows in the given Activity rather than the one the handle was made with.
     */
    void showAd(Activity activity);

    void showAsPopup();
}
