package com.meltara.speech.voicereadsdk.bean;

import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.util.HashMap;

/**
 * A task to keep experiencing an app as an experience task: the ad detail the experience pages
 * work on is made from it.
 */
public class MultipleRewardAdDataProxy implements IAdData {
    public MultipleRewardAdResult multipleRewardAdResult;

    public MultipleRewardAdDataProxy(MultipleRewardAdResult multipleRewardAdResult) {
        this.multipleRewardAdResult = multipleRewardAdResult;
    }

    @Override
    public GuideTip getGuideTip() {
        GuideTip tip = multipleRewardAdResult.getGuideTip();
        // Never returns null: a missing guide falls back to an empty GuideTip.
        return tip != null ? tip : new GuideTip();
    }

    @Override
    public SingleAdDetailResult convertSingleAdDetail() {
        // Builds a fresh detail on every call, but rewardMap is the result's own map, not a copy,
        // so changes to it reach the result.
        MultipleRewardAdResult result = multipleRewardAdResult;
        SingleAdDetailResult detail = new SingleAdDetailResult();
        detail.adId = result.getAdId();
        detail.logId = result.getLogId();
        detail.tagId = result.getTagId();
        detail.adName = result.getAdTitle();
        detail.iconUrl = result.getIconUrl();
        detail.packageName = result.getPackageName();
        // Fixed codes for every detail made here, since MultipleRewardAdResult carries no advert
        // or task type.
        detail.advertType = "3";
        detail.taskType = "1";
        detail.rewardName = result.getRewardName();
        // An absent reward map becomes an empty one, so the detail's map is never null.
        detail.rewardMap = result.getRewardMap() != null ? result.getRewardMap() : new HashMap<>();
        detail.icpmOne = result.getIcpm();
        detail.currentReadNum = result.getCurrentReadNum();
        return detail;
    }

    @Override
    public String getAdName() {
        return multipleRewardAdResult.getAdTitle();
    }

    @Override
    public String getTagId() {
        return multipleRewardAdResult.getTagId();
    }

    @Override
    public boolean isExperience() {
        // False for this proxy and true for SingleAdDataProxy, which is how the two kinds are told
        // apart.
        return false;
    }
}
