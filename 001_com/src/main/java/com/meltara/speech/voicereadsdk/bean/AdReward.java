package com.meltara.speech.voicereadsdk.bean;

/**
 * The reward the media grants for a read: its name and amount.
 */
public class AdReward {
    private String rewardName;
    private float rewardCount;

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardCount(float rewardCount) {
        this.rewardCount = rewardCount;
    }
}
