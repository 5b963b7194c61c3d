// Stand-in for the Mintegral SDK: the reward video, shown on the stand-in full-screen page.
package com.mbridge.msdk.out;

import android.content.Context;

import standin.ads2.StandinAd;

public class MBRewardVideoHandler {

    private final Context context;
    private final MBridgeIds ids;
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.ids = new MBridgeIds(placementId, unitId);
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void setRewardPlus(boolean rewardPlus) {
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
                    listener.onVideoLoadFail(ids, StandinAd.NO_SLOT_MESSAGE);
                    return;
                }
                ready = true;
                listener.onLoadSuccess(ids);
                listener.onVideoLoadSuccess(ids);
            }
        });
    }

    public void show() {
        show(null, null);
    }

    public void show(String userId, String extra) {
        final RewardVideoListener l = listener;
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
                l.onVideoAdClicked(ids);
            }

            @Override
            public void closed() {
                if (shown) {
                    l.onVideoComplete(ids);
                }
                l.onAdClose(ids, new RewardInfo(shown));
            }
        });
    }
}
