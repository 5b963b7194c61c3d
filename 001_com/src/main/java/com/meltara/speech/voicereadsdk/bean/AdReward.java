package com.meltara.speech.voicereadsdk.bean;

import app.helper.FormatUtils;

/**
 * The reward the media grants for a read: its name and amount, and the two as the pages show
 * them ("20金币").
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

    public String getRewardName() {
        return rewardName;
    }

    public float getRewardCount() {
        return rewardCount;
    }

    public String getFormatRewardCount() {
        return FormatUtils.formatFloat(rewardCount);
    }

    public String getRewardInfo() {
        // A null name leaves only the amount. A count of 20 with the name 金币 shows as "20金币".
        return getFormatRewardCount() + (rewardName != null ? rewardName : "");
    }
}
