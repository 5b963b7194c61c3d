package com.zj.zjsdk.api.i;

import com.zj.zjsdk.ad.ZjSize;

/**
 * Plug-in contract: the express feed handle behind ZjNativeExpressAd; count 0 renders one ad
 * into the template container, a positive count loads a list.
 */
public interface INativeExpress {

    /**
     * size applies to every ad the call loads, whatever count is.
     */
    void loadAd(ZjSize size, boolean volumeOn, int count);
}
