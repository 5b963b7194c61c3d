// Stand-in for the Sigmob SDK: the splash ad, a placeholder put into the given container.
package com.sigmob.windad.Splash;

import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;

import standin.ads2.StandinAd;

public class WindSplashAD {

    private final String placementId;
    private final WindSplashADListener listener;
    private boolean ready;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        this.placementId = request.placementId;
        this.listener = listener;
    }

    public void loadAd() {
        ready = false;
        StandinAd.post(new Runnable() {
            @Override
            public void run() {
                if (StandinAd.noSlot(placementId)) {
                    listener.onSplashAdLoadFail(new WindAdError(StandinAd.NO_SLOT, StandinAd.NO_SLOT_MESSAGE), placementId);
                    return;
                }
                ready = true;
                listener.onSplashAdLoadSuccess(placementId);
            }
        });
    }

    public void show(final ViewGroup container) {
        if (!ready) {
            listener.onSplashAdShowError(new WindAdError(StandinAd.NOT_READY, StandinAd.NOT_READY_MESSAGE), placementId);
            return;
        }
        ready = false;
        container.removeAllViews();
        container.addView(StandinAd.view(container.getContext(), "Sigmob", new StandinAd.Events() {
            @Override
            public void shown() {
                listener.onSplashAdShow(placementId);
            }

            @Override
            public void clicked() {
                listener.onSplashAdClick(placementId);
            }

            @Override
            public void closed() {
                container.removeAllViews();
                listener.onSplashAdClose(placementId);
            }
        }), new ViewGroup.LayoutParams(-1, -1));
    }
}
