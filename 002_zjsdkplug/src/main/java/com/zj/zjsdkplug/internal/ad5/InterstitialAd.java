/*
 * Adapts ZjInterstitialAd to the BaseAd contract. The instance passes itself to the SDK as
 * listener in the constructor, and each SDK callback becomes a notifyEvent carrying the callback's
 * own name. Only errors carry data, which is the SDK's error message; the other events pass an
 * empty string.
 */
package com.zj.zjsdkplug.internal.ad5;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAd;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdkplug.internal.util.Logger;

public class InterstitialAd extends BaseAd implements ZjInterstitialAdListener {

    private static final String TAG = "JSInterstitialAd";
    public ZjInterstitialAd interstitialAd;

    public InterstitialAd(Activity activity, String adId, EventListener listener) {
        super(activity, adId, listener);
        interstitialAd = new ZjInterstitialAd(activity, adId, this);
    }

    @Override
    public void loadAd() {
        if (interstitialAd != null) {
            interstitialAd.loadAd();
        }
    }

    @Override
    public void showAd() {
        // Any Throwable from the SDK during display is logged and swallowed, and this method
        // itself sends no event to the listener.
        try {
            if (interstitialAd != null) {
                interstitialAd.showAd();
            }
        } catch (Throwable throwable) {
            Logger.errorWithThrowable(TAG, "showAd error", throwable);
        }
    }

    @Override
    public void onZjAdClicked() {
        notifyEvent("onZjAdClicked", "");
    }

    @Override
    public void onZjAdClosed() {
        Logger.info(TAG, "onZjAdClosed");
        notifyEvent("onZjAdClosed", "");
    }

    @Override
    public void onZjAdError(ZjAdError zjAdError) {
        notifyEvent("onZjAdError", zjAdError.getErrorMsg());
    }

    @Override
    public void onZjAdLoaded() {
        notifyEvent("onZjAdLoaded", "");
    }

    @Override
    public void onZjAdShow() {
        notifyEvent("onZjAdShow", "");
    }
}
