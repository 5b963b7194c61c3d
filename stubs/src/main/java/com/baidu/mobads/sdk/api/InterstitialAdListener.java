// Stand-in for the Baidu Mobads SDK: the interstitial's callbacks.
package com.baidu.mobads.sdk.api;

public interface InterstitialAdListener {

    void onAdReady();

    void onAdPresent();

    void onAdClick(InterstitialAd ad);

    void onAdDismissed();

    void onAdFailed(String reason);
}
