package com.meltara.speech.voicereadsdk.bean;

import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/** A multiple-reward ad seen as IAdData; its single-ad form carries its ids and name. */
public class MultipleRewardAdDataProxy implements IAdData {
    public MultipleRewardAdResult multipleRewardAdResult;

    public MultipleRewardAdDataProxy(MultipleRewardAdResult multipleRewardAdResult) {
        this.multipleRewardAdResult = multipleRewardAdResult;
    }

    @Override
    public GuideTip getGuideTip() {
        GuideTip tip = multipleRewardAdResult.getGuideTip();
        return tip != null ? tip : new GuideTip();
    }

    @Override
    public SingleAdDetailResult convertSingleAdDetail() {
        SingleAdDetailResult detail = new SingleAdDetailResult();
        detail.adId = multipleRewardAdResult.getAdId();
        detail.logId = multipleRewardAdResult.getLogId();
        detail.tagId = multipleRewardAdResult.getTagId();
        detail.adName = multipleRewardAdResult.getAdTitle();
        detail.iconUrl = multipleRewardAdResult.getIconUrl();
        return detail;
    }

    @Override
    public String getAdName() {
        return multipleRewardAdResult.getAdTitle();
    }
}
