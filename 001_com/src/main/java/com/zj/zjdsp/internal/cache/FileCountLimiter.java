/*
 * Cache limiter that allows caching while the reported file count is at most the maximum set at
 * construction, which must be positive.
 */
package com.zj.zjdsp.internal.cache;

import java.io.File;

public class FileCountLimiter extends CacheLimiter {

    private final int maxCount;

    public FileCountLimiter(int maxFileCount) {
        super();
        if (maxFileCount <= 0) {
            throw new IllegalArgumentException("Max count must be positive number!");
        }
        this.maxCount = maxFileCount;
    }

    @Override
    public boolean shouldCache(File file, long cacheSize, int cacheCount) {
        return cacheCount <= maxCount;
    }
}
