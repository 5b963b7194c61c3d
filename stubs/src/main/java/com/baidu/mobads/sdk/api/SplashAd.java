// Stand-in for the Baidu Mobads SDK: the splash ad, a placeholder put into the given container.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

import standin.ads2.StandinAd;

public class SplashAd {

    private final Context context;
    private final String adPlaceId;
    private final SplashInteractionListener listener;
    private boolean ready;

    public SplashAd(Context context, String adPlaceId, RequestParameters params, SplashInteractionListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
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
                listener.onADLoaded();
                listener.onAdCacheSuccess();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(final ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        container.removeAllViews();
        container.addView(StandinAd.view(context, "Baidu", new StandinAd.Events() {
            @Override
            public void shown() {
                listener.onAdPresent();
            }

            @Override
            public void clicked() {
                listener.onAdClick();
            }

            @Override
            public void closed() {
                container.removeAllViews();
                listener.onAdDismissed();
            }
        }), new ViewGroup.LayoutParams(-1, -1));
    }

    public String getECPMLevel() {
        return "0";
    }

    public void biddingSuccess(String price) {
    }

    public void biddingFail(String reason) {
    }
}
