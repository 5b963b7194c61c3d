package com.zj.zjsdk.ad;

/**
 * Callbacks of a red-packet ad; onGetRewardInfo lets the host price the reward.
 */
public interface ZjRedAdListener {

    void onZjAdShow();

    void onZjAdLoad();

    void onZjAdClose();

    void onZjAdError(ZjAdError error);

    void onZjAdSuccess(int reward, int adCount, boolean isLevelUp);

    /**
     * The only callback that returns a value: the host's float goes back to the SDK.
     */
    float onGetRewardInfo(int adCount, int currentAdCount, boolean isLevelUp);
}
