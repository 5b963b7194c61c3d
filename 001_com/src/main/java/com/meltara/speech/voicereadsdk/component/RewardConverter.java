package com.meltara.speech.voicereadsdk.component;

import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;

import java.util.Map;

/**
 * The reward of a read: the server's amount for the read's number (rewardMap), which the shown
 * ad's media then sets as it decides (VoiceAdListener.getRewardInfo).
 */
public class RewardConverter {

    public static AdReward getReward(Map<String, Float> rewardMap, float icpm, int readNum, boolean isMultipleReward) {
        AdReward reward = new AdReward();
        // The map is keyed by the read number as text: read 3 looks up "3". A null map or a
        // missing key gives 0.
        Float amount = rewardMap != null ? rewardMap.get(String.valueOf(readNum)) : null;
        reward.setRewardCount(amount != null ? amount : 0f);
        VoiceAdListener listener = SpeechVoiceSdk.getAdManger().getVoiceAdListener();
        // Without a listener the server's amount is returned as it is.
        return listener != null ? listener.getRewardInfo(icpm, reward, readNum, isMultipleReward) : reward;
    }
}
