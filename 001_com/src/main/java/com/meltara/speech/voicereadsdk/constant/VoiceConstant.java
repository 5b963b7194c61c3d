package com.meltara.speech.voicereadsdk.constant;

/**
 * Error codes the voice SDK reports to the media (onAdError) and to its server when a read fails
 * on the device: the recording failed, the upload could not be sent, the page has no ad detail.
 */
public class VoiceConstant {
    /**
     * These codes sit in the 40000 range, apart from the video player's 2001 and 2002.
     */
    public static final int RECORD_ERROR = 40001;
    public static final int NET_ERROR_CODE = 40002;
    public static final int NO_AD_DETAIL = 40003;
}
