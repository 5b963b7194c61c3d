package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * The server's check of an app experience: done, seconds still needed, seconds of the tip.
 */
public class ExperienceCheckResult {
    /**
     * False by default, so an unset value reads as not done.
     */
    private boolean result;
    private int needSecond;
    private int tipsSecond;

    public boolean isResult() {
        return result;
    }

    public int getNeedSecond() {
        return needSecond;
    }

    public int getTipsSecond() {
        return tipsSecond;
    }
}
