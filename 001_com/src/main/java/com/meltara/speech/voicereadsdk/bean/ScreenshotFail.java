package com.meltara.speech.voicereadsdk.bean;

/**
 * The texts shown when an uploaded screenshot fails its check.
 */
public class ScreenshotFail {
    /**
     * There are no setters, so these values can only be set from within the class or by
     * reflection.
     */
    private String title;
    private String tipsOne;
    private String tipsTwo;
    private String btn;
    private String btnWithGuide;

    public String getTitle() {
        return title;
    }

    public String getTipsOne() {
        return tipsOne;
    }

    public String getTipsTwo() {
        return tipsTwo;
    }

    public String getBtn() {
        return btn;
    }

    public String getBtnWithGuide() {
        return btnWithGuide;
    }
}
