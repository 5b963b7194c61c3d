package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

/**
 * The interactive (lottery) task of an ad (advertType "4"): its pages, each with the words a draw's
 * request holds, the draws needed and the strategy video.
 */
public class AdvertInteract {
    /**
     * Null until set; each entry pairs a page URL with its keywords.
     */
    private List<Interact> interacts;
    /**
     * Defaults to 0 when unset.
     */
    private int needTimes;
    private String videoUrl;

    public List<Interact> getInteracts() {
        return interacts;
    }

    public int getNeedTimes() {
        return needTimes;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /** One lottery page and the words of its draw requests. */
    public static class Interact {
        private String url;
        private List<String> keywords;

        public String getUrl() {
            return url;
        }

        public List<String> getKeywords() {
            return keywords;
        }
    }
}
