/*
 * Reads one buffer-sized chunk of a block's input stream per call and hands it on. Each call first
 * stops on cancel and runs the core read guard, then writes the bytes to the TaskRunner under the
 * block index, adds them to the chain's read count and throttles when the core speed limiter
 * limits the task. It returns the byte count, or -1 at end of stream with nothing written.
 */
package com.zj.zjdsp.internal.transfer;

import androidx.annotation.NonNull;

import com.zj.zjdsp.internal.chain.DownloadChain;
import com.zj.zjdsp.internal.chain.DownloadController;
import com.zj.zjdsp.internal.download.DownloadTask;
import com.zj.zjdsp.internal.download.ZjDspCore;
import com.zj.zjdsp.internal.exception.CanceledException;
import com.zj.zjdsp.internal.limit.SpeedLimiter;
import com.zj.zjdsp.internal.task.TaskRunner;

import java.io.IOException;
import java.io.InputStream;

public class StreamReader implements Transfer.Reader {
    private final int blockIndex;
    private final InputStream input;
    private final byte[] buffer;
    private final TaskRunner sink;
    private final DownloadTask task;
    private final SpeedLimiter speedLimiter;


    public StreamReader(int blockIndex, @NonNull InputStream input, @NonNull TaskRunner sink, DownloadTask task) {
        this.blockIndex = blockIndex;
        this.input = input;
        // The buffer size, fixed per task, caps how many bytes one read call can move.
        this.buffer = new byte[task.getReadBufferSize()];
        this.sink = sink;
        this.task = task;
        this.speedLimiter = ZjDspCore.getInstance().speedLimiter();
    }

    @Override
    public long read(DownloadChain chain) throws IOException {
        DownloadController controller = chain.getController();
        if(controller.isCanceled()) throw CanceledException.SIGNAL;
        ZjDspCore.getInstance().readGuard().check(chain.getTask());
        int perSize = input.read(buffer);
        if(perSize == -1) return perSize;
        sink.write(blockIndex, buffer, perSize);
        chain.addReadBytes(perSize);
        if(speedLimiter.isLimited(task)) chain.throttle();
        return perSize;
    }
}
