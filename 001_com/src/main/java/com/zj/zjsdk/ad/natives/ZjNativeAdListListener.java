package com.zj.zjsdk.ad.natives;

import java.util.List;

/**
 * Listener for a list of native ads (ZjNativeAd.loadAdList): the ads come as one list; the
 * single-ad callback does nothing here.
 */
public abstract class ZjNativeAdListListener implements ZjNativeAdListener {

    public abstract void onZjAdLoaded(List<ZjNativeAdData> adDataList);

    /**
     * Empty: list loads report through onZjAdLoaded, so subclasses need implement only that one.
     */
    @Override
    public void onZjNativeAdLoaded(ZjNativeAdData adData) {
    }
}
