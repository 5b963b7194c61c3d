package com.meltara.speech.voicereadsdk.entrance;

import com.meltara.speech.voicereadsdk.bean.AdReward;

/**
 * Events of a shown voice ad. The media fills in the reward for each read (getRewardInfo) and is
 * told when a read's reward is verified.
 */
public interface VoiceAdListener {
    /**
     * RewardConverter calls only the four-argument form and passes the ad's multipleReward as
     * isForceReturnReward.
     */
    AdReward getRewardInfo(float initiativeEcpm, AdReward reward, int currentReadNum);

    AdReward getRewardInfo(float initiativeEcpm, AdReward reward, int currentReadNum, boolean isForceReturnReward);

    void onAdShow();

    void onAdClose();

    void onAdError(int code);

    void onRewardVerify(String order, float initiativeEcpm, int currentReadNum);

    void onRewardVerify(String order, float initiativeEcpm, int currentReadNum, boolean isForceReturnReward);
}
