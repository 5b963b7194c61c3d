package com.qq.e.ads.banner2;

import android.app.Activity;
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
        AdPlaceholder.load(posId, () -> listener, (l, message) -> l.onNoAD(new AdError(AdPlaceholder.NO_SLOT_CODE, message)), l -> {
            AdPlaceholder.fill(this, AdPlaceholder.create(getContext(), "GDT", l::onADExposure, l::onADClicked, l::onADClosed));
            l.onADReceive();
        });
    }

    /**
     * Ignored in this stub; the real banner refreshes itself at this interval.
     */
    public void setRefresh(int refreshSeconds) {
    }

    public void destroy() {
    }
}
