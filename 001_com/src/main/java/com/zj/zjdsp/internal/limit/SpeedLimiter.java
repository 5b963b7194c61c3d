package com.zj.zjdsp.internal.limit;

import com.zj.zjdsp.internal.download.DownloadTask;

/**
 * A download speed limit in bytes per second; 0 is none.
 */
public class SpeedLimiter {
    private final long bytesPerSecond;

    public SpeedLimiter(long bytesPerSecond) {
        this.bytesPerSecond = bytesPerSecond;
    }

    public boolean isLimited(DownloadTask task) {
        // The task is not consulted: one limit covers every download, and a negative limit also
        // means none.
        return bytesPerSecond > 0;
    }

    public long getBytesPerSecond() {
        return bytesPerSecond;
    }
}
