package com.zj.zjsdk.api.i;

/**
 * Plug-in contract: the self-render native ad handle behind natives.ZjNativeAd.
 */
public interface INative {

    void loadAd(boolean volumeOn);

    /**
     * count is how many ads to ask for; they come back as one list through ZjNativeAdListListener.
     */
    void loadAdList(int count, boolean volumeOn);
}
