package com.zj.zjsdk.ad.natives;

import com.zj.zjsdk.ad.ZjAdError;

/**
 * Callbacks of a self-render native ad (ZjNativeAd.loadAd): the ad's data, or the error.
 */
public interface ZjNativeAdListener {

    /**
     * Gets the one loaded ad; on failure onZjAdError comes instead.
     */
    void onZjNativeAdLoaded(ZjNativeAdData adData);

    void onZjAdError(ZjAdError error);
}
