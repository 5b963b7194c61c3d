// Stand-in for the Mintegral SDK: the advanced (SDK-rendered) native ad; its view is the placeholder.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.ads.AdPlaceholder;

public class MBNativeAdvancedHandler {

    private final Activity activity;
    private final MBridgeIds ids;
    private final String unitId;
    private NativeAdvancedAdListener listener;
    private int width = -1;
    private int height = -2;
    private ViewGroup adView;

    public MBNativeAdvancedHandler(Activity activity, String placementId, String unitId) {
        this.activity = activity;
        this.ids = new MBridgeIds(placementId, unitId);
        this.unitId = unitId;
    }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    public void setNativeViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setCloseButtonState(MBMultiStateEnum state) {
    }

    public void setPlayMuteState(int state) {
    }

    public void autoLoopPlay(int mode) {
    }

    public void load() {
        AdPlaceholder.load(unitId, () -> listener, (l, message) -> l.onLoadFailed(ids, message), l -> {
            final FrameLayout view = new FrameLayout(activity);
            view.addView(AdPlaceholder.create(activity, "Mintegral", () -> l.onLogImpression(ids), () -> l.onClick(ids), () -> {
                view.removeAllViews();
                l.onClose(ids);
            }), new FrameLayout.LayoutParams(width, height));
            adView = view;
            l.onLoadSuccessed(ids);
        });
    }

    public ViewGroup getAdViewGroup() {
        return adView;
    }

    public void release() {
        listener = null;
        adView = null;
    }
}
