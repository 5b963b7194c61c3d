// Stand-in for the Baidu Mobads SDK: the full-screen video, shown on the stand-in full-screen page.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import standin.ads.LoadedAd;

public class FullScreenVideoAd {

    public interface FullScreenVideoAdListener extends ScreenVideoAdListener {
    }

    private final Context context;
    private final LoadedAd ad;
    private final FullScreenVideoAdListener listener;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.ad = new LoadedAd(adPlaceId);
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
    }

    public void load() {
        ad.load(() -> listener, FullScreenVideoAdListener::onAdFailed, l -> {
            l.onAdLoaded();
            l.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void show() {
        // The play scale is always 1 here; the real SDK reports how much was played.
        ad.open(context, "Baidu", listener::onAdShow, listener::onAdClick, shown -> listener.onAdClose(1f));
    }

    public String getECPMLevel() {
        return "0";
    }

    public void biddingSuccess(String price) {
    }

    public void biddingFail(String reason) {
    }
}
