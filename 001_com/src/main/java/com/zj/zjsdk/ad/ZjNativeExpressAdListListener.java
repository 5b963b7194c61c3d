package com.zj.zjsdk.ad;

import java.util.List;

/**
 * Listener for a list of express feed ads (ZjNativeExpressAd.loadListAd): the ads come as one list
 * for the host to place; the single-ad callbacks do nothing here.
 */
public abstract class ZjNativeExpressAdListListener implements ZjNativeExpressAdListener {

    public abstract void onZjAdLoaded(List<ZjNativeAd> nativeAdList);

    /**
     * Empty overrides, so a list listener needs only onZjAdLoaded(List) and onZjAdError.
     */
    @Override
    public void onZjAdLoaded() {
    }

    @Override
    public void onZjAdShow() {
    }

    @Override
    public void onZjAdClicked() {
    }

    @Override
    public void onZjAdClosed() {
    }
}
