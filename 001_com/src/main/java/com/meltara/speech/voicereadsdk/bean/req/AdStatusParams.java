package com.meltara.speech.voicereadsdk.bean.req;

/**
 * A voice ad's status report. Building one stamps it with the voice SDK's version (appVersion),
 * which is how the ad plug-in reads that version; the report's other values are not kept, as
 * nothing sends the report yet.
 */
public class AdStatusParams {
    /**
     * Changing this changes the version the ad plug-in reads from every report.
     */
    private static final String SDK_VERSION = "1.0.0";

    public String appVersion;

    public AdStatusParams(String mediaUserId, String userId, String resourceId, String adId, String order, int status,
                          int currentReadNum, int surplusReadNum, String rewardName, String rewardCount, String extra) {
        this.appVersion = SDK_VERSION;
    }
}
