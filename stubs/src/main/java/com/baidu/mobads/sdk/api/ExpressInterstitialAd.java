// Stand-in for the Baidu Mobads SDK: the express interstitial, shown on the stand-in full-screen page.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import standin.ads2.StandinAd;

public class ExpressInterstitialAd {

    private final String adPlaceId;
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setAppSid(String appSid) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setDialogFrame(boolean dialogFrame) {
    }

    public void load() {
        ready = false;
        StandinAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (StandinAd.noSlot(adPlaceId)) {
                    listener.onNoAd(StandinAd.NO_SLOT, StandinAd.NO_SLOT_MESSAGE);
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

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        final ExpressInterstitialListener l = listener;
        StandinAd.open(activity, "Baidu", new StandinAd.Events() {
            @Override
            public void shown() {
                l.onADExposed();
            }

            @Override
            public void clicked() {
                l.onAdClick();
            }

            @Override
            public void closed() {
                l.onAdClose();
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

    public void destroy() {
        ready = false;
        listener = null;
    }
}
