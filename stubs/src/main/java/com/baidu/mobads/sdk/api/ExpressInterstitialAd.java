// Stand-in for the Baidu Mobads SDK: the express interstitial, shown on the stand-in full-screen page.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import standin.ads.AdPlaceholder;
import standin.ads.LoadedAd;

public class ExpressInterstitialAd {

    private final LoadedAd ad;
    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        ad = new LoadedAd(adPlaceId);
    }

    public void setAppSid(String appSid) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setDialogFrame(boolean dialogFrame) {
    }

    public void load() {
        ad.load(() -> listener, (l, message) -> l.onNoAd(AdPlaceholder.NO_SLOT_CODE_OTHERS, message), l -> {
            l.onADLoaded();
            l.onAdCacheSuccess();
        });
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void show(Activity activity) {
        final ExpressInterstitialListener l = listener;
        ad.open(activity, "Baidu", () -> l.onADExposed(), () -> l.onAdClick(), shown -> l.onAdClose());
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

    public void destroy() {
        ad.clear();
        listener = null;
    }
}
