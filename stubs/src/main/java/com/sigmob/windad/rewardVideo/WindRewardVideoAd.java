// Stand-in for the Sigmob SDK: the reward video, shown on the stand-in full-screen page.
package com.sigmob.windad.rewardVideo;

import android.content.Context;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.HashMap;

import standin.ads.AdPlaceholder;
import standin.ads.LoadedAd;

public class WindRewardVideoAd {

    private final String placementId;
    private final LoadedAd ad;
    private WindRewardVideoAdListener listener;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        this.placementId = request.placementId;
        this.ad = new LoadedAd(placementId);
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ad.load(() -> listener, (l, message) -> l.onRewardAdLoadError(
                new WindAdError(AdPlaceholder.NO_SLOT_CODE_OTHERS, message), placementId), l -> l.onRewardAdLoadSuccess(placementId));
    }

    public boolean isReady() {
        return ad.isReady();
    }

    /**
     * This stub never calls onRewardAdPlayEnd, unlike Sigmob, which calls it once the video has
     * played.
     */
    public void show(HashMap<String, String> options) {
        final WindRewardVideoAdListener l = listener;
        Context context = WindAds.sharedAds().context();
        boolean opened = context != null && ad.open(context, "Sigmob", () -> l.onRewardAdPlayStart(placementId),
                () -> l.onRewardAdClicked(placementId), shown -> {
                    if (shown) {
                        l.onRewardAdRewarded(new WindRewardInfo(true), placementId);
                    }
                    l.onRewardAdClosed(placementId);
                });
        if (!opened && l != null) {
            l.onRewardAdPlayError(new WindAdError(AdPlaceholder.NOT_READY_CODE, AdPlaceholder.NOT_READY_MESSAGE), placementId);
        }
    }
}
