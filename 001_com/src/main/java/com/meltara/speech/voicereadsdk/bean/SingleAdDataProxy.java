package com.meltara.speech.voicereadsdk.bean;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * The ad itself as an experience task; its guide is the native one.
 */
public class SingleAdDataProxy implements IAdData {
    public SingleAdDetailResult adDetailResult;

    public SingleAdDataProxy(SingleAdDetailResult adDetailResult) {
        this.adDetailResult = adDetailResult;
    }

    @Override
    public GuideTip getGuideTip() {
        // Always a new, empty GuideTip, because this proxy's guide is the native one.
        return new GuideTip();
    }

    @Override
    public SingleAdDetailResult convertSingleAdDetail() {
        // Returns the wrapped detail itself, not a copy, so changes to it show in adDetailResult.
        return adDetailResult;
    }

    @Override
    public String getAdName() {
        return adDetailResult.adName;
    }

    @Override
    public String getTagId() {
        return adDetailResult.tagId;
    }

    @Override
    public boolean isExperience() {
        return true;
    }
}
