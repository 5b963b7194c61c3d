package com.zj.zjdsp.internal.exception;

import java.io.IOException;

/**
 * Thrown to stop a download whose controller was canceled; one shared instance is the signal.
 */
public class CanceledException extends IOException {
    /**
     * Compare by identity: the private constructor keeps this the only instance.
     */
    public static final CanceledException SIGNAL = new CanceledException();

    private CanceledException() {
        super("Download canceled");
    }
}
