package com.meltara.speech.voicereadsdk.bean.resp;

import com.meltara.speech.voicereadsdk.bean.IAdData;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A task to keep experiencing an app the user began before (extra EXTRA_MULTIPLE_REWARD): the app,
 * its reward, and how often the user may close it before the quit tip shows.
 */
public class MultipleRewardAdResult implements Serializable {
    private String adId;
    private String logId;
    private String tagId;
    private String packageName;
    private String adTitle;
    private String iconUrl;
    private String btnText;
    private String tipsThree;
    /**
     * closeTimes counts closes so far and closeMaxTimes is the limit; for example, 2 of 3 leaves
     * one more close before the quit tip.
     */
    private int closeTimes;
    private int closeMaxTimes;
    private String closeTips;
    private String rewardName;
    /**
     * MultipleRewardAdDataProxy copies this value into icpmOne.
     */
    private float icpm;
    private int currentReadNum;
    /**
     * A HashMap, not a Map, so the field is Serializable; getRewardMap hands out this map itself,
     * not a copy.
     */
    private HashMap<String, Float> rewardMap;
    /**
     * When non-null, serializing this class needs GuideTip to be Serializable too.
     */
    private IAdData.GuideTip guideTip;

    public String getAdId() {
        return adId;
    }

    public String getLogId() {
        return logId;
    }

    public String getTagId() {
        return tagId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getTipsThree() {
        return tipsThree;
    }

    public int getCloseTimes() {
        return closeTimes;
    }

    public int getCloseMaxTimes() {
        return closeMaxTimes;
    }

    public String getCloseTips() {
        return closeTips;
    }

    public String getRewardName() {
        return rewardName;
    }

    public float getIcpm() {
        return icpm;
    }

    public int getCurrentReadNum() {
        return currentReadNum;
    }

    public HashMap<String, Float> getRewardMap() {
        return rewardMap;
    }

    public IAdData.GuideTip getGuideTip() {
        return guideTip;
    }
}
