package com.zj.zjsdk.ad;

/**
 * Callbacks of a reward video ad; onZjAdReward carries the transaction id of the reward.
 */
public interface ZjRewardVideoAdListener {

    void onZjAdLoaded(String id);

    void onZjAdVideoCached();

    void onZjAdVideoComplete();

    void onZjAdError(ZjAdError error);

    void onZjAdShow();

    /**
     * A failure to show has its own callback, apart from onZjAdError.
     */
    void onZjAdShowError(ZjAdError error);

    void onZjAdClick();

    void onZjAdClose();

    void onZjAdReward(String transId);

    void onZjAdTradeId(String tradeId, String rewardName, boolean rewardVerify);
}
