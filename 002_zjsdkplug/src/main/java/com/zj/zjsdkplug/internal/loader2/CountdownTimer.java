/*
 * Runs a countdown on a java.util.Timer. onStart fires on the caller's thread, then a task repeats
 * every intervalMs. It passes the remaining time to onTick until that reaches zero, and then
 * onFinish fires.
 */
package com.zj.zjsdkplug.internal.loader2;

import com.zj.zjsdkplug.internal.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTimer {






    /**
     * Uses the default 100 ms interval.
     */
    public CountdownTimer(long remainingMs, TickCallback tickCallback) {
        this.remainingMs = remainingMs;
        this.callback = tickCallback;
    }

    public interface TickCallback {
        void onTick(long remainingMs);

        void onFinish();

        void onStart();
    }

    private long intervalMs = 100;

    public Timer timer;
    public long remainingMs;
    public TickCallback callback;

    /**
     * @param remainingMs  毫秒
     * @param intervalMs   毫秒
     */
    public CountdownTimer(long remainingMs, long intervalMs, TickCallback tickCallback) {
        this.remainingMs = remainingMs;
        this.intervalMs = intervalMs;
        this.callback = tickCallback;
    }


    /**
     * Stops the timer thread and drops it; a second call does nothing because timer is then null.
     */
    public synchronized void cancel2() {
        if (timer != null) {
            Logger.debug("TC", "cancel");
            try {
                timer.cancel();
                timer.purge();
                timer = null;
            } catch (Throwable t) {
                Logger.printThrowable(t);
            }
        }
    }

    public CountdownTimer start() {

        if (callback != null)
            callback.onStart();


        // An existing timer is reused; after cancel2 a fresh one is built.
        if (timer == null)
            timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                // With 3000 ms and a 100 ms interval, onTick sees 3000, 2900 … 100 (30 ticks), and
                // the run at 0 finishes about 3 s after start.
                if (remainingMs > 0) {

                    if (callback != null)
                        callback.onTick(remainingMs);


                } else {

                    // This is TimerTask.cancel, which stops only this task; the Timer thread
                    // itself stays until cancel2.
                    cancel();
                    if (callback != null)
                        callback.onFinish();
                }


                // Decremented after every run, including the finishing one.
                remainingMs -= CountdownTimer.this.intervalMs;
            }
        }, 0, intervalMs);

        return this;
    }

}
