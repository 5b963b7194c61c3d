package com.meltara.speech.voicereadsdk.bean;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.io.Serializable;

/**
 * An experience task's ad, whether the ad itself (SingleAdDataProxy) or a task to keep
 * experiencing (MultipleRewardAdDataProxy): what the experience pages, the guide and the reward
 * dialogs read of it.
 */
public interface IAdData {
    GuideTip getGuideTip();

    /**
     * The ad's details in single-ad form, whichever kind of data this is.
     */
    SingleAdDetailResult convertSingleAdDetail();

    String getAdName();

    String getTagId();

    /** The ad's own experience (not a task kept from before). */
    boolean isExperience();

    /** How the experience guide shows: guideShowModel "2" is the web page at guideH5Url, else the native page. */
    class GuideTip implements Serializable {
        /**
         * Kept as a string: "2", not the number 2, selects the web page.
         */
        private String guideShowModel;
        private String guideH5Url;

        public String getGuideShowModel() {
            return guideShowModel;
        }

        public String getGuideH5Url() {
            return guideH5Url;
        }
    }
}
