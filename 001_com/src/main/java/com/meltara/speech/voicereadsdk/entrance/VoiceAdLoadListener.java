package com.meltara.speech.voicereadsdk.entrance;

/**
 * Answer to a voice ad load: the ad's ecpm and how many reads are done and left, or an error.
 */
public interface VoiceAdLoadListener {
    void onAdLoadError(int code, String message);

    /**
     * These values come straight from the ad's icpmOne, currentReadNum and surplusReadNum.
     */
    void onAdLoadSuccess(float initiativeEcpm, int currentReadNum, int surplusReadNum);
}
