package com.meltara.speech.voicereadsdk.bean;

/**
 * The check of an uploaded screenshot (errorType 1: upload again).
 */
public class ScreenshotVerify {
    /**
     * Defaults to 0 when never set, which is not the re-upload case.
     */
    private int errorType;

    public int getErrorType() {
        return errorType;
    }
}
