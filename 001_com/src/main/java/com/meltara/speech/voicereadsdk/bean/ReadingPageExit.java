package com.meltara.speech.voicereadsdk.bean;

/**
 * The texts of the reading page's exit prompt.
 */
public class ReadingPageExit {
    /**
     * No defaults: any field never set stays null.
     */
    public String title;
    public String defaultReward;
    public String tip;
    public String content;
    public String button;
    public String cancelButton;
}
