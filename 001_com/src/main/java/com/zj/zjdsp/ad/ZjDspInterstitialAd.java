/*
 * Public wrapper for an interstitial ad created through AdFactory. A factory failure sends
 * INIT_ERROR to the listener and turns every method into a no-op.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;

import com.zj.zjdsp.internal.factory.AdFactory;
import com.zj.zjdsp.internal.error.AdErrorCode;
import com.zj.zjdsp.internal.callback.InterstitialCallback;

public class ZjDspInterstitialAd {
    private final InterstitialCallback interstitialAdImpl;

    public ZjDspInterstitialAd(Activity activity, String slotId, ZjDspInterstitialAdListener listener) {
        InterstitialCallback impl = null;
        try {
            impl = AdFactory.createInterstitialAd(activity, slotId, listener);
        } catch (Throwable e) {
            e.printStackTrace();
            listener.onInterstitialAdError(AdErrorCode.INIT_ERROR);
        }
        interstitialAdImpl = impl;
    }

    /**
     * 加载插屏广告
     */
    public void loadAd() {
        if (interstitialAdImpl != null) {
            interstitialAdImpl.load();
        }
    }

    /**
     * 设置APPID
     *
     * @param appId APPID
     */
    public void setAppId(String appId) {
        if (interstitialAdImpl != null) {
            interstitialAdImpl.setAppId(appId);
        }
    }

    /**
     * 展示插屏广告
     */
    public void showAd() {
        // Delegates with a null activity, for callers that have none to pass.
        showAd(null);
    }

    /**
     * Forwards the given activity, which may be null, to the implementation's show.
     */
    public void showAd(Activity activity){
        if (interstitialAdImpl != null) {
            interstitialAdImpl.show(activity);
        }
    }
}
