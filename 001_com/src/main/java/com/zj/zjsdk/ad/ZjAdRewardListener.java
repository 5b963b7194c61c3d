package com.zj.zjsdk.ad;

/**
 * Reward callback a splash ad may give.
 */
public interface ZjAdRewardListener {

    /**
     * No argument: the reward carries no id or amount.
     */
    void onZjAdReward();
}
