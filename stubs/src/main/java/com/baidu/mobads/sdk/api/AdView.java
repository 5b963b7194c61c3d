// Stand-in for the Baidu Mobads SDK: the banner view, a placeholder that loads once it has a listener.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.RelativeLayout;

import org.json.JSONObject;

import standin.ads2.StandinAd;

public class AdView extends RelativeLayout {

    private final String adPlaceId;
    private AdViewListener listener;

    public AdView(Context context, String adPlaceId) {
        super(context);
        this.adPlaceId = adPlaceId;
    }

    public void setAppSid(String appSid) {
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
        StandinAd.post(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
    }

    private void load() {
        final AdViewListener l = listener;
        if (l == null) {
            return;
        }
        if (StandinAd.noSlot(adPlaceId)) {
            l.onAdFailed(StandinAd.NO_SLOT_MESSAGE);
            return;
        }
        removeAllViews();
        l.onAdReady(this);
        addView(StandinAd.view(getContext(), "Baidu", new StandinAd.Events() {
            @Override
            public void shown() {
                l.onAdShow(new JSONObject());
            }

            @Override
            public void clicked() {
                l.onAdClick(new JSONObject());
            }

            @Override
            public void closed() {
                l.onAdClose(new JSONObject());
            }
        }), new LayoutParams(-1, -1));
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
