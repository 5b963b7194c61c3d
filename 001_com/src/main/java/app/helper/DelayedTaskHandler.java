/*
 * Main-thread Handler that runs a task repeatedly every delayMillis milliseconds, 100 by default.
 * It posts RepeatingTask instances that re-post themselves while running stays true; postTask
 * replaces any current task.
 */
package app.helper;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public class DelayedTaskHandler extends Handler {
    public long delayMillis;
    public Runnable pendingTask;
    public AtomicBoolean running = new AtomicBoolean(false);

    public DelayedTaskHandler() {
        this(100);
    }

    public DelayedTaskHandler(long delayMillis) {
        super(Looper.getMainLooper());
        this.delayMillis = delayMillis;
    }

    public void cancelTask() {
        // Clearing the flag first also stops a RepeatingTask that is mid-run from posting its next
        // round.
        running.set(false);
        if (pendingTask != null) {
            removeCallbacks(pendingTask);
            pendingTask = null;
        }
    }

    public void postTask(Runnable task) {
        if (running.get()) {
            cancelTask();
        }

        running.set(true);
        pendingTask = new RepeatingTask(this, task);
        postDelayed(pendingTask, delayMillis);
    }
}
