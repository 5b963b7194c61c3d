// Stand-in for the Sigmob SDK: the splash ad, a placeholder put into the given container.
package com.sigmob.windad.Splash;

import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;

import standin.ads.AdPlaceholder;
import standin.ads.LoadedAd;

public class WindSplashAD {

    private final String placementId;
    private final LoadedAd ad;
    private final WindSplashADListener listener;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        this.placementId = request.placementId;
        this.ad = new LoadedAd(placementId);
        this.listener = listener;
    }

    public void loadAd() {
        ad.load(() -> listener, (l, message) -> l.onSplashAdLoadFail(
                new WindAdError(AdPlaceholder.NO_SLOT_CODE_OTHERS, message), placementId), l -> l.onSplashAdLoadSuccess(placementId));
    }

    public void show(final ViewGroup container) {
        boolean shown = ad.show(container, container.getContext(), "Sigmob", () -> listener.onSplashAdShow(placementId),
                () -> listener.onSplashAdClick(placementId), () -> listener.onSplashAdClose(placementId));
        if (!shown) {
            listener.onSplashAdShowError(new WindAdError(AdPlaceholder.NOT_READY_CODE, AdPlaceholder.NOT_READY_MESSAGE), placementId);
        }
    }
}
