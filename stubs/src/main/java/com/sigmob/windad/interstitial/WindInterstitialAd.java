// Stand-in for the Sigmob SDK: the interstitial, shown on the stand-in full-screen page.
package com.sigmob.windad.interstitial;

import android.content.Context;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.HashMap;

import standin.ads2.StandinAd;

public class WindInterstitialAd {

    private final String placementId;
    private WindInterstitialAdListener listener;
    private boolean ready;

    public WindInterstitialAd(WindInterstitialAdRequest request) {
        this.placementId = request.placementId;
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ready = false;
        StandinAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (StandinAd.noSlot(placementId)) {
                    listener.onInterstitialAdLoadError(new WindAdError(StandinAd.NO_SLOT, StandinAd.NO_SLOT_MESSAGE), placementId);
                    return;
                }
                ready = true;
                listener.onInterstitialAdLoadSuccess(placementId);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(HashMap<String, String> options) {
        final WindInterstitialAdListener l = listener;
        Context context = WindAds.sharedAds().context();
        if (!ready || context == null) {
            if (l != null) {
                l.onInterstitialAdPlayError(new WindAdError(StandinAd.NOT_READY, StandinAd.NOT_READY_MESSAGE), placementId);
            }
            return;
        }
        ready = false;
        StandinAd.open(context, "Sigmob", new StandinAd.Events() {
            @Override
            public void shown() {
                l.onInterstitialAdPlayStart(placementId);
            }

            @Override
            public void clicked() {
                l.onInterstitialAdClicked(placementId);
            }

            @Override
            public void closed() {
                l.onInterstitialAdClosed(placementId);
            }
        });
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
