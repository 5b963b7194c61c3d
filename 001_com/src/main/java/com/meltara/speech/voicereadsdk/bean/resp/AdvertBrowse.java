package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * The browse task of an ad (advertType "6"): the seconds the page must be browsed and whether a
 * slide guide shows when it has loaded.
 */
public class AdvertBrowse {
    private int browseSeconds;
    private int showSlideGuide;

    public int getBrowseSeconds() {
        return browseSeconds;
    }

    /**
     * Despite the is-prefix this returns an int, not a boolean; compare it to a value.
     */
    public int isShowSlideGuide() {
        return showSlideGuide;
    }
}
