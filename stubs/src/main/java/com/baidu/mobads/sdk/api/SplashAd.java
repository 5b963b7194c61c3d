// Stand-in for the Baidu Mobads SDK: the splash ad, a placeholder put into the given container.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

import standin.ads.LoadedAd;

public class SplashAd {

    private final Context context;
    private final LoadedAd ad;
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, RequestParameters params, SplashInteractionListener listener) {
        this.context = context;
        this.ad = new LoadedAd(adPlaceId);
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
    }

    public void load() {
        ad.load(() -> listener, SplashInteractionListener::onAdFailed, l -> {
            l.onADLoaded();
            l.onAdCacheSuccess();
        });
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void show(final ViewGroup container) {
        ad.show(container, context, "Baidu", listener::onAdPresent, listener::onAdClick, listener::onAdDismissed);
    }

    /**
     * Always "0" here, unlike the real SDK, which gives the loaded ad's price level.
     */
    public String getECPMLevel() {
        return "0";
    }

    public void biddingSuccess(String price) {
    }

    public void biddingFail(String reason) {
    }
}
