// Stand-in for the Baidu Mobads SDK: the interstitial, shown on the stand-in full-screen page.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import standin.ads.LoadedAd;

public class InterstitialAd {

    private final Context context;
    private final LoadedAd ad;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String adPlaceId) {
        this.context = context;
        this.ad = new LoadedAd(adPlaceId);
    }

    public void setAppSid(String appSid) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ad.load(() -> listener, InterstitialAdListener::onAdFailed, InterstitialAdListener::onAdReady);
    }

    public void showAd() {
        final InterstitialAdListener l = listener;
        ad.open(context, "Baidu", () -> l.onAdPresent(), () -> l.onAdClick(this), shown -> l.onAdDismissed());
    }

    public void destroy() {
        ad.clear();
        listener = null;
    }
}
