package com.alibaba.alibcprotocol.param;

/**
 * Stand-in for the Alibaba trade SDK's page-show parameters (not served): kept as given; the stand-in
 * trade page is always a WebView, whatever the open type.
 */
public class AlibcShowParams {

    private OpenType openType;
    private String backUrl;

    public void setOpenType(OpenType openType) {
        this.openType = openType;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }
}
