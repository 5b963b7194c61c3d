// Stand-in for the Mintegral SDK: the reward video, shown on the stand-in full-screen page.
package com.mbridge.msdk.out;

import android.content.Context;

import standin.ads.AdPlaceholder;
import standin.ads.LoadedAd;

public class MBRewardVideoHandler {

    private final Context context;
    private final MBridgeIds ids;
    private final LoadedAd ad;
    private RewardVideoListener listener;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.ids = new MBridgeIds(placementId, unitId);
        this.ad = new LoadedAd(unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void setRewardPlus(boolean rewardPlus) {
    }

    public void playVideoMute(int muteState) {
    }

    public void load() {
        ad.load(() -> listener, (l, message) -> l.onVideoLoadFail(ids, message), l -> {
            l.onLoadSuccess(ids);
            l.onVideoLoadSuccess(ids);
        });
    }

    public void show() {
        show(null, null);
    }

    /**
     * userId and extra are ignored here; the real SDK sends them with its server-side reward
     * callback.
     */
    public void show(String userId, String extra) {
        final RewardVideoListener l = listener;
        boolean opened = ad.open(context, "Mintegral", () -> l.onAdShow(ids), () -> l.onVideoAdClicked(ids), shown -> {
            if (shown) {
                l.onVideoComplete(ids);
            }
            l.onAdClose(ids, new RewardInfo(shown));
        });
        if (!opened && l != null) {
            l.onShowFail(ids, AdPlaceholder.NOT_READY_MESSAGE);
        }
    }
}
