package com.zj.zjdsp.internal.task;

import com.zj.zjdsp.internal.chain.DownloadChain;
import com.zj.zjdsp.internal.chain.DownloadController;
import com.zj.zjdsp.internal.download.DownloadTask;
import com.zj.zjdsp.internal.store.TaskInfo;
import com.zj.zjdsp.internal.store.TaskStore;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Runs one download as a single block and appends what it reads to the task's file. A download
 * that stops part way keeps its TaskInfo in the store, so the next try resumes; a finished one, or
 * one whose block failed, leaves none.
 */
public class TaskRunner {
    private final DownloadTask task;
    private final TaskInfo info;
    private final TaskStore store;
    private OutputStream out;

    public TaskRunner(DownloadTask task, TaskInfo info, TaskStore store) {
        this.task = task;
        this.info = info;
        this.store = store;
    }

    /**
     * Downloads on the calling thread.
     *
     * @throws IOException the download's first error
     */
    public void run() throws IOException {
        try {
            new DownloadChain(task, this, new DownloadController(), 0).start();
            // Reached only when the chain finishes, so the file is complete and its info is
            // dropped.
            store.remove(info.url);
        } catch (IOException e) {
            if (info.failed) {
                store.remove(info.url);
            } else {
                store.put(info);
            }
            throw e;
        } finally {
            // Closed whatever the outcome; an error from close replaces any exception already
            // being thrown.
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * blockIndex is not used, because the single block writes straight through.
     */
    public void write(int blockIndex, byte[] buf, int len) throws IOException {
        if (out == null) {
            // Append mode on the first write, so resumed bytes follow those already on disk; a run
            // that writes nothing opens no file.
            out = new FileOutputStream(task.getFile(), true);
        }
        out.write(buf, 0, len);
    }

    public void markBlockFailed(int blockIndex) {
        info.failed = true;
    }
}
