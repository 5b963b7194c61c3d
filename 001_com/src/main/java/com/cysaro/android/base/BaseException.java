package com.cysaro.android.base;

import java.io.IOException;

/**
 * A server answer that is not a success (code != 0), or one that can't be read; thrown from the
 * response converter and turned into its message by BaseObserver.
 */
public class BaseException extends IOException {
    /**
     * Kept apart from getMessage so callers can branch on the code.
     */
    private final int code;
    private final String msg;

    /**
     * An IOException, so the response converter may throw it directly.
     */
    public BaseException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public BaseException(String msg) {
        // -1 marks an answer that could not be read, not a server code.
        this(-1, msg);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
