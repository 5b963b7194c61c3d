package com.meltara.speech.voicereadsdk.bean.resp;

import com.meltara.speech.voicereadsdk.bean.IAdData;

import java.io.Serializable;

/** A multiple-reward ad (extra EXTRA_MULTIPLE_REWARD): its title, icon, button and close limits. */
public class MultipleRewardAdResult implements Serializable {
    private String adId;
    private String logId;
    private String tagId;
    private int closeTimes;
    private int closeMaxTimes;
    private String closeTips;
    private String btnText;
    private String iconUrl;
    private String adTitle;
    private String tipsThree;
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

    public int getCloseTimes() {
        return closeTimes;
    }

    public int getCloseMaxTimes() {
        return closeMaxTimes;
    }

    public String getCloseTips() {
        return closeTips;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getTipsThree() {
        return tipsThree;
    }

    public IAdData.GuideTip getGuideTip() {
        return guideTip;
    }
}
