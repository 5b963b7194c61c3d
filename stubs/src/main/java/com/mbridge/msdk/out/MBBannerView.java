// Stand-in for the Mintegral SDK: the banner view, a placeholder for the unit it was set up with.
package com.mbridge.msdk.out;

import android.content.Context;
import android.widget.RelativeLayout;

import standin.ads2.StandinAd;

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
        StandinAd.post(new Runnable() {
            @Override
            public void run() {
                final BannerAdListener l = listener;
                if (l == null) {
                    return;
                }
                if (StandinAd.noSlot(unitId)) {
                    l.onLoadFailed(ids, StandinAd.NO_SLOT_MESSAGE);
                    return;
                }
                removeAllViews();
                addView(StandinAd.view(getContext(), "Mintegral", new StandinAd.Events() {
                    @Override
                    public void shown() {
                        l.onLogImpression(ids);
                    }

                    @Override
                    public void clicked() {
                        l.onClick(ids);
                    }

                    @Override
                    public void closed() {
                        removeAllViews();
                        l.onCloseBanner(ids);
                    }
                }), new LayoutParams(-1, -1));
                l.onLoadSuccessed(ids);
            }
        });
    }

    public void release() {
        listener = null;
        removeAllViews();
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }
}
