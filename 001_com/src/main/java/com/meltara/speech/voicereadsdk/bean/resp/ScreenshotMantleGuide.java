package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * The second step's guide of the screenshot upload.
 */
public class ScreenshotMantleGuide {
    private String stepTwoText;
    private String stepTwoAudio;

    public String getStepTwoText() {
        return stepTwoText;
    }

    public String getStepTwoAudio() {
        return stepTwoAudio;
    }
}
