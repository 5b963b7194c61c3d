package com.zj.zjsdk.ad;

import androidx.annotation.NonNull;

/**
 * An ad error as the SDK hands it to the host's listeners: a code and a message.
 */
public class ZjAdError {

    /**
     * Both fields are set once and never change.
     */
    private final int errorCode;
    private final String errorMsg;

    public ZjAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @NonNull
    @Override
    public String toString() {
        // For logs: the message is quoted, and a null message prints as null.
        return "ZjAdError{errorCode=" + errorCode + ", errorMsg='" + errorMsg + "'}";
    }
}
