/*
 * Allows caching while the reported total cache size is at most the positive limit set at
 * construction; the file itself is not examined.
 */
package com.zj.zjdsp.internal.cache;

import java.io.File;

public class FileSizeLimiter extends CacheLimiter {

    private final long maxSize;

    public FileSizeLimiter(long maxCacheSize) {
        super();
        if (maxCacheSize <= 0L) {
            throw new IllegalArgumentException("Max size must be positive number!");
        }
        this.maxSize = maxCacheSize;
    }

    @Override
    public boolean shouldCache(File file, long cacheSize, int cacheCount) {
        return cacheSize <= maxSize;
    }
}
