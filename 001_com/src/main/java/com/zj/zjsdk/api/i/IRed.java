package com.zj.zjsdk.api.i;

/**
 * Plug-in contract: the red-packet handle behind ZjRedAd.
 */
public interface IRed {

    void loadAd(String userId, String rewardName);

    /**
     * nickName is set apart from loadAd, which takes only userId and rewardName.
     */
    void setNickName(String nickName);

    void showAd();
}
