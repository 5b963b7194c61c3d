package com.zj.zjdsp.internal.download;

import java.io.File;

/**
 * One file to download: the URL it comes from, the file it goes to, and how much each read moves.
 */
public class DownloadTask {
    /**
     * Set once at construction; the same task always points at the same URL and file.
     */
    private final String url;
    private final File file;

    public DownloadTask(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    /**
     * No task sets its own resume choice, so ZjDspCore's switch decides for all.
     */
    public Boolean getResumable() {
        return null;
    }

    /**
     * Every task reads at most 8192 bytes per call, whatever its file size.
     */
    public int getReadBufferSize() {
        return 8192;
    }
}
