package com.zj.zjsdk.ad.express;

import com.zj.zjsdk.ad.ZjAdError;

import java.util.List;

/**
 * Callbacks of ZjExpressFeedFullVideo: the loaded ads, or the error.
 */
public interface ZjExpressFeedFullVideoListener {

    /**
     * Gets the loaded ads as one list; on failure onZjAdError comes instead.
     */
    void onZjFeedFullVideoLoad(List<ZjExpressFeedFullVideoAd> adList);

    void onZjAdError(ZjAdError error);
}
