package com.zj.zjdsp.internal.chain;

import com.zj.zjdsp.internal.connection.Connection;
import com.zj.zjdsp.internal.download.DownloadTask;
import com.zj.zjdsp.internal.download.ZjDspCore;
import com.zj.zjdsp.internal.exception.RetryException;
import com.zj.zjdsp.internal.task.TaskRunner;
import com.zj.zjdsp.internal.transfer.RetryInterceptor;
import com.zj.zjdsp.internal.transfer.StreamReader;

import java.io.File;
import java.io.IOException;

/**
 * Downloads one block of a task: RetryInterceptor fetches the response (this chain makes the
 * request, from the end of what the file already holds), then RetryInterceptor reads it through a
 * StreamReader into the TaskRunner until the stream ends.
 */
public class DownloadChain {
    private final DownloadTask task;
    private final TaskRunner output;
    private final DownloadController controller;
    private final int blockIndex;
    private final RetryInterceptor retry = new RetryInterceptor();
    private Connection connection;
    private StreamReader reader;
    private long readBytes;
    /**
     * Set when the body starts, so throttle measures from the first read rather than from the
     * request.
     */
    private long startTime;

    public DownloadChain(DownloadTask task, TaskRunner output, DownloadController controller, int blockIndex) {
        this.task = task;
        this.output = output;
        this.controller = controller;
        this.blockIndex = blockIndex;
    }

    public void start() throws IOException {
        try {
            Connection.Response response = retry.fetch(this);
            // The reader is built only after a successful fetch, so it always reads the body of
            // the accepted response.
            reader = new StreamReader(blockIndex, response.getInputStream(), output, task);
            startTime = System.currentTimeMillis();
            // The loop ends when read returns -1. An exception leaves it and goes straight to the
            // finally.
            while (retry.read(this) != -1) {
                // each read moves one buffer
            }
        } finally {
            // The connection is released whether the block finished or failed.
            resetConnection();
        }
    }

    /**
     * A file left by an earlier try is resumed with a range request; a server that answers it with
     * anything but 206 gets the whole file asked again, the partial one dropped.
     */
    public Connection.Response proceedFetch() throws IOException {
        File file = task.getFile();
        // What is on disk decides the offset: a file already holding 1000 bytes sends "Range:
        // bytes=1000-".
        long offset = file.length();
        connection = new Connection(task.getUrl());
        if (offset > 0) {
            connection.addHeader("Range", "bytes=" + offset + "-");
        }
        Connection.Response response = connection.execute();
        // The file is deleted before RetryException, so the next try finds length 0 and sends no
        // Range.
        if (offset > 0 && response.code != 206) {
            if (!file.delete()) {
                throw new IOException("Delete file failed!");
            }
            throw new RetryException("Range not served: HTTP " + response.code);
        }
        // Without an offset, only 200 and 206 are accepted.
        if (response.code != 200 && response.code != 206) {
            throw new IOException("HTTP " + response.code + " for " + task.getUrl());
        }
        return response;
    }

    public long proceedRead() throws IOException {
        return reader.read(this);
    }

    public DownloadController getController() {
        return controller;
    }

    public TaskRunner getOutput() {
        return output;
    }

    public int getBlockIndex() {
        return blockIndex;
    }

    public DownloadTask getTask() {
        return task;
    }

    public void resetConnection() {
        if (connection != null) {
            connection.release();
            connection = null;
        }
    }

    public void addReadBytes(long count) {
        readBytes += count;
    }

    /**
     * Waits until the bytes read so far fit the speed limit.
     */
    public void throttle() {
        // due is the moment these bytes should finish at the limit. For example, 500000 bytes at
        // 250000 B/s comes to 2000 ms after startTime.
        long due = startTime + readBytes * 1000 / ZjDspCore.getInstance().speedLimiter().getBytesPerSecond();
        long wait = due - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                // The interrupt flag is restored so the caller can see it; the wait is simply cut
                // short.
                Thread.currentThread().interrupt();
            }
        }
    }
}
