package com.cysaro.android.bean;

/**
 * Gson model of incentiveVideo/getConfig: the reward per video, today's count and the daily limit.
 */
public class TTAdVideoBean {
    private String incentiveVideoAmount;
    /**
     * count is today's videos watched and incentiveVideoNumber is the daily limit. For example, 3
     * of 5 leaves 2.
     */
    private int count;
    private int incentiveVideoNumber;
    private int incentiveVideoSwitch;

    public String getIncentiveVideoAmount() {
        return incentiveVideoAmount;
    }

    public int getCount() {
        return count;
    }

    public int getIncentiveVideoNumber() {
        return incentiveVideoNumber;
    }

    public int getIncentiveVideoSwitch() {
        return incentiveVideoSwitch;
    }
}
