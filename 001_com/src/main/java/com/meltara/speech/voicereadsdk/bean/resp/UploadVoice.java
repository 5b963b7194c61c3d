package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * The text the server recognised in an uploaded recording.
 */
public class UploadVoice {
    private String voiceContent;

    public String getVoiceContent() {
        return voiceContent;
    }
}
