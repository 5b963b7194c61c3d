// Stand-in for the Mintegral SDK: the banner view, a placeholder for the unit it was set up with.
package com.mbridge.msdk.out;

import android.content.Context;
import android.widget.RelativeLayout;

import standin.ads.AdPlaceholder;

public class MBBannerView extends RelativeLayout {

    private MBridgeIds ids;
    private String unitId;
    private BannerAdListener listener;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
        this.unitId = unitId;
    }

    public void load() {
        AdPlaceholder.load(unitId, () -> listener, (l, message) -> l.onLoadFailed(ids, message), l -> {
            AdPlaceholder.fill(this, AdPlaceholder.create(getContext(), "Mintegral", () -> l.onLogImpression(ids),
                    () -> l.onClick(ids), () -> {
                        removeAllViews();
                        l.onCloseBanner(ids);
                    }));
            l.onLoadSuccessed(ids);
        });
    }

    public void release() {
        listener = null;
        removeAllViews();
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    /**
     * Ignored in this stub; the real banner reloads itself at this interval.
     */
    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }
}
