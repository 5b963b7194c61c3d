package com.zj.zjsdkplug.internal.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * The Handler is created with the constructing thread's Looper, so onTick and onFinish run on that
 * thread.
 */
public abstract class CountDownTimer2 {

    /**
     * Duration of the countdown in millis.
     */
    private final long millisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    private final long countDownInterval;

    private long stopTimeInFuture;

    /**
     * boolean representing if the timer was cancelled
     */
    private boolean cancelled = false;

    /**
     * @param millisInFuture The number of millis in the future from the call to
     *   {@link #start()} until the countdown is done and {@link #onFinish()}
     *   is called.
     * @param countDownInterval The interval along the way to receive
     *   {@link #onTick(long)} callbacks.
     */
    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public synchronized final void cancel() {
        // Besides removing queued ticks, the flag stops a tick already waiting on the same lock.
        cancelled = true;
        handler.removeMessages(MSG_TICK);
    }

    /**
     * Callback fired on regular interval.
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    /**
     * Start the countdown.
     */
    public synchronized final CountDownTimer2 start() {
        // A non-positive duration calls onFinish at once, on the caller's thread.
        cancelled = false;
        if (millisInFuture <= 0) {
            onFinish();
        } else {
            // The deadline uses elapsedRealtime, so wall-clock changes do not shift it.
            stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
            handler.sendMessage(handler.obtainMessage(MSG_TICK));
        }
        return this;
    }


    private static final int MSG_TICK = 1;

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Shares the lock with start and cancel. onTick and onFinish run while it is held.
            synchronized (CountDownTimer2.this) {
                if (cancelled) {
                    return;
                }

                final long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                    long delay;

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    if(millisLeft < countDownInterval) {
                        delay = millisLeft - lastTickDuration;
                        if (delay < 0) {
                            delay = 0;
                        }
                    } else {
                        delay = countDownInterval - lastTickDuration;
                        // Skips whole intervals missed by a slow onTick. With interval 1000 and a
                        // 2500 ms tick, -1500 becomes 500. This assumes countDownInterval > 0.
                        while (delay < 0) {
                            delay += countDownInterval;
                        }
                    }

                    sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    };

}
