package com.zj.zjsdk.api.i;

import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjSize;

/**
 * Plug-in contract: the banner handle behind ZjBannerAd.
 */
public interface IBanner {

    /**
     * refreshInterval is passed on to the plug-in; size sets the banner's dimensions in container.
     */
    void loadAd(int refreshInterval, ViewGroup container, ZjSize size);
}
