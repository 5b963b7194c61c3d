package com.meltara.speech.voicereadsdk.bean;

/**
 * The server's check of a read slogan: non-zero isVoiceCorrect when it matched, and the audio to
 * play for it.
 */
public class MatchContentResultBean {
    /**
     * Compare against 0, not 1: any non-zero value counts as a match.
     */
    public int isVoiceCorrect;
    public String audio;
}
