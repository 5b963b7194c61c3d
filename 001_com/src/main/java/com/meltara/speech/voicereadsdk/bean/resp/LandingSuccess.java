package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * The server's answer to a finished landing task: 1 when the reading's reward is given too.
 */
public class LandingSuccess {
    /**
     * Defaults to 0 when unset, which is not the 1 that gives the reward.
     */
    private int giveReadingReward;

    public int getGiveReadingReward() {
        return giveReadingReward;
    }
}
