package com.zj.zjdsp.internal.chain;

import java.io.IOException;

/**
 * The first error of a download; once there is one, the download counts as canceled, so no block
 * goes on fetching or reading.
 */
public class DownloadController {
    /**
     * volatile, so every block's thread sees the cancel.
     */
    private volatile IOException error;

    public void onError(IOException e) {
        // Later errors are dropped, and only the first one is kept.
        if (error == null) {
            error = e;
        }
    }

    public boolean isCanceled() {
        return error != null;
    }
}
