package com.meltara.speech.voicereadsdk.bean;

/**
 * The texts shown while an uploaded screenshot is checked.
 */
public class ScreenshotWait {
    /**
     * No setters; values stay null unless set from within or by reflection.
     */
    private String title;
    private String tipsOne;
    private String tipsTwo;

    public String getTitle() {
        return title;
    }

    public String getTipsOne() {
        return tipsOne;
    }

    public String getTipsTwo() {
        return tipsTwo;
    }
}
