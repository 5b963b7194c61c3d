package com.zj.zjsdk;

/**
 * Callbacks of an H5 game or content page (ZjH5Ad): the user's behaviour, tasks, points and rewards
 * the page reports, and the ads it shows.
 */
public interface ZjH5ContentListener {

    void onZjUserBehavior(String behavior);

    void onFinishTasks(ZjUser user, int taskCount);

    void onZjAdTradeId(String tradeId);

    void onIntegralNotEnough(ZjUser user, int needIntegral);

    /**
     * Two onZjAdReward overloads: this one takes a reward string, the other a user and integral
     * amount. Implement both.
     */
    void onZjAdReward(String reward);

    void onIntegralExpend(ZjUser user, int expendIntegral);

    void onGameExit(ZjUser user);

    void onZjAdReward(ZjUser user, int rewardIntegral);

    void onZjAdClick();

    void onZjAdLoaded(String adPlatform);
}
