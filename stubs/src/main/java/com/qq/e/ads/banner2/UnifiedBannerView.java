package com.qq.e.ads.banner2;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import standin.ads.AdPlaceholder;

/**
 * Stand-in for the GDT ad SDK's banner, a view the app adds to its layout: a load with a slot id
 * fills it with the placeholder, one with an empty slot id reports an error.
 */
public class UnifiedBannerView extends FrameLayout {

    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdPlaceholder.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(AdPlaceholder.NO_SLOT_CODE, AdPlaceholder.NO_SLOT_MESSAGE));
                return;
            }
            AdPlaceholder.fill(this, AdPlaceholder.create(getContext(), "GDT",
                    listener::onADExposure, listener::onADClicked, listener::onADClosed));
            listener.onADReceive();
        });
    }

    public void setRefresh(int refreshSeconds) {
    }

    public void destroy() {
    }
}
