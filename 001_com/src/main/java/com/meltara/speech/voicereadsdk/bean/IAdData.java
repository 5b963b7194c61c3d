package com.meltara.speech.voicereadsdk.bean;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * An ad the experience guide and its complete dialog show, either a single ad or a multiple-reward
 * one (SingleAdDataProxy, MultipleRewardAdDataProxy).
 */
public interface IAdData {
    GuideTip getGuideTip();

    SingleAdDetailResult convertSingleAdDetail();

    String getAdName();

    /** How the experience guide shows: model "2" is the H5 page at guideH5Url. */
    class GuideTip implements java.io.Serializable {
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
