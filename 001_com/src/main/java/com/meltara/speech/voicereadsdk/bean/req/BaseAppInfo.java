package com.meltara.speech.voicereadsdk.bean.req;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * The ad whose app the user went to, and the page they went from, as reported to the server.
 */
public class BaseAppInfo {
    private String adId;
    private String logId;
    private String tagId;
    private String fromPage;

    /**
     * Copies only the ad, log and tag ids; fromPage stays null until setFromPage is called. A null
     * detail throws.
     */
    public static BaseAppInfo createFromSingleAdDetail(SingleAdDetailResult detail) {
        BaseAppInfo info = new BaseAppInfo();
        info.setAdId(detail.adId);
        info.setLogId(detail.logId);
        info.setTagId(detail.tagId);
        return info;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }
}
