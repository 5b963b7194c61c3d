// Stand-in for the Baidu Mobads SDK: the interstitial, shown on the stand-in full-screen page.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import standin.ads2.StandinAd;

public class InterstitialAd {

    private final Context context;
    private final String adPlaceId;
    private InterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void setAppSid(String appSid) {
    }

    public void setListener(InterstitialAdListener listener) {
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
                if (StandinAd.noSlot(adPlaceId)) {
                    listener.onAdFailed(StandinAd.NO_SLOT_MESSAGE);
                    return;
                }
                ready = true;
                listener.onAdReady();
            }
        });
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        final InterstitialAdListener l = listener;
        StandinAd.open(context, "Baidu", new StandinAd.Events() {
            @Override
            public void shown() {
                l.onAdPresent();
            }

            @Override
            public void clicked() {
                l.onAdClick(InterstitialAd.this);
            }

            @Override
            public void closed() {
                l.onAdDismissed();
            }
        });
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
