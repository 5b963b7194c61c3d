package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * The server's count of an interactive ad's draws: done, needed, and whether the task succeeded.
 */
public class InteractCheckResult {
    /**
     * userTimes counts draws done and needTimes those needed; for example, 2 of 3 leaves one draw.
     */
    private int userTimes;
    private int needTimes;
    private boolean advertIsSuccess;

    public int getUserTimes() {
        return userTimes;
    }

    public int getNeedTimes() {
        return needTimes;
    }

    public boolean isAdvertIsSuccess() {
        return advertIsSuccess;
    }
}
