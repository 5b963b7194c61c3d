package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's feed page (a page of content shown as a fragment).
 */
public interface KsFeedPage {

    void setPageListener(KsContentPage.PageListener listener);

    void setVideoListener(KsContentPage.VideoListener listener);
}
