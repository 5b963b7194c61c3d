package app.helper;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 定时器
 */
public class PeriodicTicker {
    /**
     * One background thread only schedules; the task itself always runs on the main thread.
     */
    public ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public ScheduledFuture future = null;

    public Runnable task = null;

    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 发送消息到主线程 执行
     */
    private void runTask() {
        handler.post(task);
    }

    /**
     * 开始定时器
     *
     * @param interval 时间差
     */
    public void start(long interval) {
        // Cancelling first keeps only one schedule active. The first run comes after 100 ms, then
        // every interval ms, which must be greater than 0.
        cancel();

        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        future = executor.scheduleAtFixedRate(this::runTask, 100, interval, TimeUnit.MILLISECONDS);
    }

    public void cancel() {
        if (future != null) {
            // false lets a run already in progress finish. Posts already queued on the handler
            // still run after cancel.
            future.cancel(false);
        }
        if (executor != null) {
            executor.shutdown();
        }
    }
}
