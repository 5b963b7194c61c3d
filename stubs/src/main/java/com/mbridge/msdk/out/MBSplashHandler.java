// Stand-in for the Mintegral SDK: the splash ad, a placeholder put into the given container.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.view.ViewGroup;

import standin.ads.AdPlaceholder;
import standin.ads.LoadedAd;

public class MBSplashHandler {

    /** reqType of a preload and of a load-and-show. */
    private static final int PRELOAD = 1;
    private static final int LOAD_AND_SHOW = 2;

    private final Activity activity;
    private final MBridgeIds ids;
    private final LoadedAd ad;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;

    /**
     * canSkip and countDownS are dropped in this stub; the real splash uses them for its skip
     * button and countdown.
     */
    public MBSplashHandler(Activity activity, String placementId, String unitId, boolean canSkip, int countDownS) {
        this.activity = activity;
        this.ids = new MBridgeIds(placementId, unitId);
        this.ad = new LoadedAd(unitId);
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
        return ad.isReady();
    }

    public void show(ViewGroup container) {
        boolean shown = ad.show(container, activity, "Mintegral", AdPlaceholder.tell(() -> showListener, l -> l.onShowSuccessed(ids)),
                AdPlaceholder.tell(() -> showListener, l -> l.onAdClicked(ids)),
                AdPlaceholder.tell(() -> showListener, l -> l.onDismiss(ids, 1)));
        if (!shown && showListener != null) {
            showListener.onShowFailed(ids, AdPlaceholder.NOT_READY_MESSAGE);
        }
    }

    public void loadAndShow(ViewGroup container) {
        load(LOAD_AND_SHOW, container);
    }

    private void load(final int reqType, final ViewGroup container) {
        ad.load(() -> loadListener, (l, message) -> l.onLoadFailed(ids, message, reqType), l -> {
            l.onLoadSuccessed(ids, reqType);
            if (container != null) {
                show(container);
            }
        });
    }
}
