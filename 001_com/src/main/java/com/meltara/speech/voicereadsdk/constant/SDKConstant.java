package com.meltara.speech.voicereadsdk.constant;

/**
 * The voice SDK's version, sent to its server in the User-Agent and in the web pages' URLs.
 */
public class SDKConstant {
    /**
     * These values go to the server as they stand, so changing them changes what it sees.
     */
    public static final int SDK_VERSION_CODE = 100;
    public static final String SDK_VERSION_NAME = "1.0.0";
}
