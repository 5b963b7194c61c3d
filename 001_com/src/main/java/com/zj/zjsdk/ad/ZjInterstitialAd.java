/*
 * Wraps an interstitial ad from the plugin's AdApi. The sound option is stored and passed at
 * loadAd, and the show methods forward to the loaded ad. If the API is missing, the listener gets
 * error 999992 and interstitial stays null, so every call is a no-op.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;

import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.i.IInterstitial;
import com.zj.zjsdk.internal.plugin.PluginManager;

/**
 * <p>【EN】 Insert screen <p>【ZH】 插屏
 */
public class ZjInterstitialAd {

    public IInterstitial interstitial;
    public boolean volumeOn;

    public ZjInterstitialAd(Activity activity, String posId, ZjInterstitialAdListener listener) {
        AdApi api = PluginManager.INSTANCE.getAdApi();
        if (null != api) {
            interstitial = api.interstitial(activity, posId, listener);
        } else {
            listener.onZjAdError(new ZjAdError(999992, "SDK初始化异常"));
        }
    }

    /**
     * @param autoPlayMuted true静音，false开启声音
     */
    @Deprecated
    public void setAutoPlayMuted(boolean autoPlayMuted) {
        // Inverts the flag into volumeOn, so setAutoPlayMuted(true) stores false. It shares the
        // field with setVolumeOn, and whichever is called last wins.
        this.volumeOn = !autoPlayMuted;
    }

    /**
     * @param volumeOn true开启声音，false静音
     */
    public void setVolumeOn(boolean volumeOn) {
        this.volumeOn = volumeOn;
    }

    public void loadAd() {
        if (null != interstitial) {
            interstitial.loadAd(volumeOn);
        }
    }

    public void showAd() {
        if (null != interstitial) {
            interstitial.showAd();
        }
    }

    /**
     * @param activity 展示广告的activity
     */
    public void showAd(Activity activity) {
        if (null != interstitial) {
            interstitial.showAd(activity);
        }
    }

    /**
     * Does nothing; closing is not forwarded to the ad.
     */
    @Deprecated
    @SuppressWarnings("unused")
    public void close() {

    }

    public void showAsPopup() {
        if (null != interstitial) {
            interstitial.showAsPopup();
        }
    }
}
