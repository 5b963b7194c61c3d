package com.cysaro.android.bean;

/**
 * A mall button of the mall tab: title and subtitle.
 */
public class MallCategory {
    /**
     * Built in code rather than parsed. Both texts are fixed at construction, with no setters.
     */
    private String title;
    private String subtitle;

    public MallCategory(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
