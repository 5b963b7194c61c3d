package com.zj.zjdsp.ad.assist;

/**
 * Error handed to the ad listeners: a code and a message, from the SDK or from the ad server.
 */
public class ZjDspAdError {
    private final int errorCode;
    private final String errorMsg;

    public ZjDspAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * Same as the constructor, with a new instance on each call. errorMsg is kept as given, null
     * included.
     */
    public static ZjDspAdError create(int errorCode, String errorMsg) {
        return new ZjDspAdError(errorCode, errorMsg);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
