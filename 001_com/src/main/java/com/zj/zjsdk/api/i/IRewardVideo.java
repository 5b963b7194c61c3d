package com.zj.zjsdk.api.i;

import android.app.Activity;

/**
 * Plug-in contract: the reward video handle behind ZjRewardVideoAd.
 */
public interface IRewardVideo {

    /**
     * The reward details are set apart from loadAd, which takes no arguments.
     */
    void setParams(String userId, String rewardName, int rewardAmount, String extra);

    void loadAd();

    void showAd();

    void showAd(Activity activity);

    int getECPM();

    boolean hasShown();
}
