package com.zj.zjdsp.internal.cache;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Keeps a cache folder within a limit: process(file) marks the file as just used, then deletes the
 * least recently used files of its folder that the subclass's rule no longer lets in.
 */
public abstract class CacheLimiter implements FileProcessor {

    /**
     * @param cacheSize  bytes of this file and all files used more recently
     * @param cacheCount number of those files
     */
    public abstract boolean shouldCache(File file, long cacheSize, int cacheCount);

    @Override
    public void process(File file) throws IOException {
        // Touching the file first makes it the newest. It then sorts first and is always counted
        // before any other file.
        if (!file.setLastModified(System.currentTimeMillis())) {
            throw new IOException("cannot touch " + file);
        }
        File[] files = file.getParentFile().listFiles();
        // listFiles gives null when the folder can't be listed, and nothing is trimmed then.
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Newest first. With files of 50, 80 and 100 MB in that order, the running totals
                // are 50, 130 and 230 MB.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        long size = 0;
        int count = 0;
        for (File f : files) {
            size += f.length();
            count++;
            if (!shouldCache(f, size, count)) {
                f.delete();
            }
        }
    }
}
