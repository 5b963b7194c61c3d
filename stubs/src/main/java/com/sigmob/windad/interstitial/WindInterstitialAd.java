// Stand-in for the Sigmob SDK: the interstitial, shown on the stand-in full-screen page.
package com.sigmob.windad.interstitial;

import android.content.Context;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.HashMap;

import standin.ads.AdPlaceholder;
import standin.ads.LoadedAd;

public class WindInterstitialAd {

    private final String placementId;
    private final LoadedAd ad;
    private WindInterstitialAdListener listener;

    public WindInterstitialAd(WindInterstitialAdRequest request) {
        this.placementId = request.placementId;
        this.ad = new LoadedAd(placementId);
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ad.load(() -> listener, (l, message) -> l.onInterstitialAdLoadError(
                new WindAdError(AdPlaceholder.NO_SLOT_CODE_OTHERS, message), placementId), l -> l.onInterstitialAdLoadSuccess(placementId));
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void show(HashMap<String, String> options) {
        final WindInterstitialAdListener l = listener;
        Context context = WindAds.sharedAds().context();
        boolean opened = context != null && ad.open(context, "Sigmob", () -> l.onInterstitialAdPlayStart(placementId),
                () -> l.onInterstitialAdClicked(placementId), shown -> l.onInterstitialAdClosed(placementId));
        if (!opened && l != null) {
            l.onInterstitialAdPlayError(new WindAdError(AdPlaceholder.NOT_READY_CODE, AdPlaceholder.NOT_READY_MESSAGE), placementId);
        }
    }

    public void destroy() {
        ad.clear();
        listener = null;
    }
}
