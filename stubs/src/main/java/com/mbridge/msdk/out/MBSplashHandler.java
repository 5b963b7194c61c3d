// Stand-in for the Mintegral SDK: the splash ad, a placeholder put into the given container.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.view.ViewGroup;

import standin.ads2.StandinAd;

public class MBSplashHandler {

    /** reqType of a preload and of a load-and-show. */
    private static final int PRELOAD = 1;
    private static final int LOAD_AND_SHOW = 2;

    private final Activity activity;
    private final MBridgeIds ids;
    private final String unitId;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean ready;

    public MBSplashHandler(Activity activity, String placementId, String unitId, boolean canSkip, int countDownS) {
        this.activity = activity;
        this.ids = new MBridgeIds(placementId, unitId);
        this.unitId = unitId;
    }

    public void setLoadTimeOut(long timeout) {
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        showListener = listener;
    }

    public void preLoad() {
        load(PRELOAD, null);
    }

    public boolean isReady() {
        return ready;
    }

    public void show(ViewGroup container) {
        if (!ready) {
            if (showListener != null) {
                showListener.onShowFailed(ids, StandinAd.NOT_READY_MESSAGE);
            }
            return;
        }
        ready = false;
        container.removeAllViews();
        container.addView(StandinAd.view(activity, "Mintegral", new StandinAd.Events() {
            @Override
            public void shown() {
                if (showListener != null) {
                    showListener.onShowSuccessed(ids);
                }
            }

            @Override
            public void clicked() {
                if (showListener != null) {
                    showListener.onAdClicked(ids);
                }
            }

            @Override
            public void closed() {
                container.removeAllViews();
                if (showListener != null) {
                    showListener.onDismiss(ids, 1);
                }
            }
        }), new ViewGroup.LayoutParams(-1, -1));
    }

    public void loadAndShow(ViewGroup container) {
        load(LOAD_AND_SHOW, container);
    }

    private void load(final int reqType, final ViewGroup container) {
        ready = false;
        StandinAd.post(new Runnable() {
            @Override
            public void run() {
                if (StandinAd.noSlot(unitId)) {
                    if (loadListener != null) {
                        loadListener.onLoadFailed(ids, StandinAd.NO_SLOT_MESSAGE, reqType);
                    }
                    return;
                }
                ready = true;
                if (loadListener != null) {
                    loadListener.onLoadSuccessed(ids, reqType);
                }
                if (container != null) {
                    show(container);
                }
            }
        });
    }
}
