// Stand-in for the Mintegral SDK: the new interstitial, shown on the stand-in full-screen page.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import standin.ads.AdPlaceholder;
import standin.ads.LoadedAd;

public class MBNewInterstitialHandler {

    private final Context context;
    private final MBridgeIds ids;
    private final LoadedAd ad;
    private NewInterstitialListener listener;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.ids = new MBridgeIds(placementId, unitId);
        this.ad = new LoadedAd(unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void playVideoMute(int muteState) {
    }

    public void load() {
        ad.load(() -> listener, (l, message) -> l.onResourceLoadFail(ids, message), l -> {
            l.onLoadCampaignSuccess(ids);
            l.onResourceLoadSuccess(ids);
        });
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void show() {
        final NewInterstitialListener l = listener;
        boolean opened = ad.open(context, "Mintegral", () -> l.onAdShow(ids), () -> l.onAdClicked(ids),
                shown -> l.onAdClose(ids, new RewardInfo(shown)));
        if (!opened && l != null) {
            l.onShowFail(ids, AdPlaceholder.NOT_READY_MESSAGE);
        }
    }
}
