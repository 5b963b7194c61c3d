package com.zj.zjdsp.ad;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

/**
 * Reward and full-screen video ad events.
 */
public interface ZjDspRewardVideoAdListener {
    void onRewardVideoAdLoaded(String adId);

    void onRewardVideoAdVideoCached();

    void onRewardVideoAdVideoComplete();

    void onRewardVideoAdShow();

    void onRewardVideoAdClick();

    void onRewardVideoAdClose();

    void onRewardVideoAdReward(String data);

    /**
     * Loading errors come here. A failure to show the loaded ad goes to onRewardVideoAdShowError.
     */
    void onRewardVideoAdError(ZjDspAdError error);

    void onRewardVideoAdShowError(ZjDspAdError error);
}
