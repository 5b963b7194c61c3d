// Stand-in for the Sigmob SDK: the reward video, shown on the stand-in full-screen page.
package com.sigmob.windad.rewardVideo;

import android.content.Context;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.HashMap;

import standin.ads2.StandinAd;

public class WindRewardVideoAd {

    private final String placementId;
    private WindRewardVideoAdListener listener;
    private boolean ready;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        this.placementId = request.placementId;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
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
                    listener.onRewardAdLoadError(new WindAdError(StandinAd.NO_SLOT, StandinAd.NO_SLOT_MESSAGE), placementId);
                    return;
                }
                ready = true;
                listener.onRewardAdLoadSuccess(placementId);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(HashMap<String, String> options) {
        final WindRewardVideoAdListener l = listener;
        Context context = WindAds.sharedAds().context();
        if (!ready || context == null) {
            if (l != null) {
                l.onRewardAdPlayError(new WindAdError(StandinAd.NOT_READY, StandinAd.NOT_READY_MESSAGE), placementId);
            }
            return;
        }
        ready = false;
        StandinAd.open(context, "Sigmob", new StandinAd.Events() {
            private boolean shown;

            @Override
            public void shown() {
                shown = true;
                l.onRewardAdPlayStart(placementId);
            }

            @Override
            public void clicked() {
                l.onRewardAdClicked(placementId);
            }

            @Override
            public void closed() {
                if (shown) {
                    l.onRewardAdRewarded(new WindRewardInfo(true), placementId);
                }
                l.onRewardAdClosed(placementId);
            }
        });
    }
}
