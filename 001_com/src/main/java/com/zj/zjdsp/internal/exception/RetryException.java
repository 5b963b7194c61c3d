package com.zj.zjdsp.internal.exception;

import java.io.IOException;

/**
 * A failed fetch that a new fetch can mend (RetryInterceptor resets the connection and fetches again).
 */
public class RetryException extends IOException {
    /**
     * Only the message is kept; no cause is chained.
     */
    public RetryException(String message) {
        super(message);
    }
}
