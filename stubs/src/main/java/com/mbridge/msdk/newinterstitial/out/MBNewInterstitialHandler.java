// Stand-in for the Mintegral SDK: the new interstitial, shown on the stand-in full-screen page.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import standin.ads2.StandinAd;

public class MBNewInterstitialHandler {

    private final Context context;
    private final MBridgeIds ids;
    private final String unitId;
    private NewInterstitialListener listener;
    private boolean ready;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.ids = new MBridgeIds(placementId, unitId);
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void playVideoMute(int muteState) {
    }

    public void load() {
        ready = false;
        StandinAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (StandinAd.noSlot(unitId)) {
                    listener.onResourceLoadFail(ids, StandinAd.NO_SLOT_MESSAGE);
                    return;
                }
                ready = true;
                listener.onLoadCampaignSuccess(ids);
                listener.onResourceLoadSuccess(ids);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        final NewInterstitialListener l = listener;
        if (!ready) {
            if (l != null) {
                l.onShowFail(ids, StandinAd.NOT_READY_MESSAGE);
            }
            return;
        }
        ready = false;
        StandinAd.open(context, "Mintegral", new StandinAd.Events() {
            private boolean shown;

            @Override
            public void shown() {
                shown = true;
                l.onAdShow(ids);
            }

            @Override
            public void clicked() {
                l.onAdClicked(ids);
            }

            @Override
            public void closed() {
                l.onAdClose(ids, new RewardInfo(shown));
            }
        });
    }
}
