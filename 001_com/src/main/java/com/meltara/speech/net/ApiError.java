package com.meltara.speech.net;

/**
 * A failed voice SDK request: the server's error code and message, or NET_ERROR with the
 * connection's failure as the cause.
 */
public class ApiError extends Exception {
    /**
     * -1 is no HTTP status, so it marks failures that never got a response.
     */
    public static final int NET_ERROR = -1;

    public final int code;
    public final String message;

    public ApiError(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
        this.message = message;
    }
}
