package com.meltara.speech.voicereadsdk.bean;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/** A single ad's detail seen as IAdData. */
public class SingleAdDataProxy implements IAdData {
    public SingleAdDetailResult adDetailResult;
    public GuideTip guideTip;

    public SingleAdDataProxy(SingleAdDetailResult adDetailResult) {
        this.adDetailResult = adDetailResult;
    }

    @Override
    public GuideTip getGuideTip() {
        return guideTip != null ? guideTip : new GuideTip();
    }

    @Override
    public SingleAdDetailResult convertSingleAdDetail() {
        return adDetailResult;
    }

    @Override
    public String getAdName() {
        return adDetailResult.adName;
    }
}
