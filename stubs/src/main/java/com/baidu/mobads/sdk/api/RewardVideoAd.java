// Stand-in for the Baidu Mobads SDK: the reward video, shown on the stand-in full-screen page.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import standin.ads2.StandinAd;

public class RewardVideoAd {

    public interface RewardVideoAdListener extends ScreenVideoAdListener {
        void onRewardVerify(boolean rewardVerify);
    }

    private final Context context;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
    }

    public void setUserId(String userId) {
    }

    public void setExtraInfo(String extraInfo) {
    }

    public void setDownloadAppConfirmPolicy(int policy) {
    }

    public void load() {
        ready = false;
        StandinAd.post(new Runnable() {
            @Override
            public void run() {
                if (StandinAd.noSlot(adPlaceId)) {
                    listener.onAdFailed(StandinAd.NO_SLOT_MESSAGE);
                    return;
                }
                ready = true;
                listener.onAdLoaded();
                listener.onVideoDownloadSuccess();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        StandinAd.open(context, "Baidu", new StandinAd.Events() {
            private boolean shown;

            @Override
            public void shown() {
                shown = true;
                listener.onAdShow();
            }

            @Override
            public void clicked() {
                listener.onAdClick();
            }

            @Override
            public void closed() {
                if (shown) {
                    listener.onRewardVerify(true);
                }
                listener.onAdClose(1f);
            }
        });
    }

    public String getECPMLevel() {
        return "0";
    }

    public void biddingSuccess(String price) {
    }

    public void biddingFail(String reason) {
    }
}
