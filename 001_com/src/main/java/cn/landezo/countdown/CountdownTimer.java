/*
 * Runs a per-second countdown on a Handler whose messages carry the remaining seconds in obj; each
 * delivered message becomes the new remainingSeconds. While running, a tick copies the count into
 * the read session's state, refreshes the WapView and schedules the next value one second later,
 * until the count reaches warnThreshold, where running is cleared and ticking pauses until start()
 * sets the threshold five seconds lower. The handler casts the timer to WapCountdown, so only that
 * subclass can run it.
 */
package cn.landezo.countdown;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import cn.landezo.read.ReadSession;
import cn.landezo.wapsdk.WapView;

import timer.WapCountdown;

public abstract class CountdownTimer implements Countdown {

    public int remainingSeconds;
    // Ticking pauses once the count drops to this value until start() is called again
    public int warnThreshold;
    public boolean running;
    public boolean finished;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            remainingSeconds = (Integer) msg.obj;
            // Zero is handled before the running check, so it completes even after reset() on a
            // paused timer; finished makes completion run once, and it completes the read only
            // when readCount has reached requiredCount, otherwise it just redisplays the state.
            if (remainingSeconds == 0) {
                if (!finished) {
                    finished = true;
                    WapCountdown countdown = (WapCountdown) CountdownTimer.this;
                    ReadSession session = countdown.wapView.readSession;
                    if (session != null) {
                        session.getReadState().remainingSeconds = 0;
                        if (countdown.wapView.readSession.getReadState().readCount >= countdown.wapView.readSession.getReadState().requiredCount) {
                            WapView wapView = countdown.wapView;
                            WapView.completeRead(wapView, wapView.readSession.getReadState().page, false);
                        } else {
                            WapView wapView = countdown.wapView;
                            wapView.showReadState(wapView.readSession.getReadState());
                        }
                    }
                }
                return;
            }
            if (running) {
                int remaining = remainingSeconds;
                WapCountdown countdown = (WapCountdown) CountdownTimer.this;
                ReadSession session = countdown.wapView.readSession;
                if (session != null) {
                    session.getReadState().remainingSeconds = remaining;
                    WapView wapView = countdown.wapView;
                    wapView.showReadState(wapView.readSession.getReadState());
                }
                // Example: start() at 30 gives threshold 25, so messages 30 through 25 are shown
                // about a second apart and the one carrying 25 schedules nothing further.
                if (remaining > warnThreshold) {
                    int next = remaining - 1;
                    Message nextMsg = obtainMessage();
                    nextMsg.obj = next;
                    sendMessageDelayed(nextMsg, 1000);
                } else {
                    running = false;
                }
            }
        }
    };

    /**
     * Clears pending ticks and posts the new count at once without touching running, so a paused
     * timer only records the count until start(); zero or less marks it finished and stopped.
     */
    public void reset(int seconds) {
        handler.removeCallbacksAndMessages(null);
        remainingSeconds = seconds;
        warnThreshold = remainingSeconds - 5;
        if (remainingSeconds > 0) {
            finished = false;
            handler.removeCallbacksAndMessages(null);
            Message msg = handler.obtainMessage();
            msg.obj = remainingSeconds;
            handler.sendMessage(msg);
        } else {
            finished = true;
            running = false;
        }
    }

    /**
     * Posts nothing; ticking begins only with start().
     */
    public CountdownTimer(int seconds) {
        remainingSeconds = seconds;
        warnThreshold = remainingSeconds - 5;
        if (remainingSeconds <= 0) {
            finished = true;
        }
    }

    /**
     * Recomputes the threshold from the current count even while running, which extends an active
     * run; a repeat call while running posts no extra message, so ticks never double.
     */
    public void start() {
        warnThreshold = remainingSeconds - 5;
        if (finished) {
            return;
        }

        if (!running) {
            running = true;
            Message msg = handler.obtainMessage();
            msg.obj = remainingSeconds;
            handler.sendMessage(msg);
        }
    }
}
