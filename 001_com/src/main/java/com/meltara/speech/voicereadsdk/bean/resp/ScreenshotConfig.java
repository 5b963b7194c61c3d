package com.meltara.speech.voicereadsdk.bean.resp;

import com.meltara.speech.voicereadsdk.bean.ScreenshotFail;
import com.meltara.speech.voicereadsdk.bean.ScreenshotWait;

/**
 * The upload-picture page's config (SpeechVoiceUploadPictureActivity.uploadConfig): the first
 * step's text and audio, the sample picture, the second step's guide and the texts of the wait and
 * fail dialogs.
 */
public class ScreenshotConfig {
    private String stepOneText;
    private String stepOneAudio;
    private String samplePicture;
    private ScreenshotMantleGuide screenshotMantleGuide;
    private ScreenshotWait screenshotWait;
    private ScreenshotFail screenshotFail;

    public String getStepOneText() {
        return stepOneText;
    }

    public String getStepOneAudio() {
        return stepOneAudio;
    }

    public String getSamplePicture() {
        return samplePicture;
    }

    public ScreenshotMantleGuide getScreenshotMantleGuide() {
        return screenshotMantleGuide;
    }

    public ScreenshotWait getScreenshotWait() {
        return screenshotWait;
    }

    public ScreenshotFail getScreenshotFail() {
        return screenshotFail;
    }
}
