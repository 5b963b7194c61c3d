// Stand-in for the Baidu Mobads SDK: the banner view, a placeholder that loads once it has a listener.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.RelativeLayout;

import org.json.JSONObject;

import standin.ads.AdPlaceholder;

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
        AdPlaceholder.load(adPlaceId, () -> this.listener, AdViewListener::onAdFailed, l -> {
            removeAllViews();
            l.onAdReady(this);
            addView(AdPlaceholder.create(getContext(), "Baidu", () -> l.onAdShow(new JSONObject()),
                    () -> l.onAdClick(new JSONObject()), () -> l.onAdClose(new JSONObject())), new LayoutParams(-1, -1));
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
