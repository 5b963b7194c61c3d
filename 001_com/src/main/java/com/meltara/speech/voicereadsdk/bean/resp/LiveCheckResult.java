package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * The server's check of a watched live ad: rewarded or not, whether to show the reward popup, and
 * the seconds still needed.
 */
public class LiveCheckResult {
    private boolean result;
    /**
     * An int flag, separate from result; needSecond is in seconds.
     */
    private int showPopup;
    private int needSecond;

    public boolean isResult() {
        return result;
    }

    public int getShowPopup() {
        return showPopup;
    }

    public int getNeedSecond() {
        return needSecond;
    }
}
