package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.meltara.speech.countdown.CountDownManager;
import com.meltara.speech.countdown.CountDownTask;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.helper.TextViewUtils2;

/**
 * The introduce step of a sound, picture or slogan introduce page: counts down a second at a time
 * ("<n>" + the ad's play tip, its keyword highlighted, as the video pages do) and then lets the
 * page's flow go on. Pausing the page holds the count.
 */
class IntroduceCountDown implements CountDownTask {
    /**
     * The count starts at 5 and reaches 0 after five one-second ticks, then the flow moves on.
     */
    static final int SECONDS = 5;

    final TextView countDownView;
    final String tips;
    final String bold;
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable tick = this::tick;
    /**
     * Shown before it drops, so the view reads 5, 4, 3, 2, 1, 0, and the page goes on once it
     * reads 0.
     */
    int left = SECONDS;
    CountDownManager manager;

    IntroduceCountDown(TextView countDownView, SingleAdDetailResult adDetail) {
        this.countDownView = countDownView;
        this.tips = adDetail.voicePlayTips != null ? adDetail.voicePlayTips.getTips() : "";
        this.bold = adDetail.voicePlayTips != null ? adDetail.voicePlayTips.getTipsBold() : "";
    }

    @Override
    public void start(Callback callback) {
        // The callback must be a CountDownManager, or this cast throws.
        manager = (CountDownManager) callback;
        show();
        handler.postDelayed(tick, 1000);
    }

    private void tick() {
        left--;
        show();
        if (left > 0) {
            handler.postDelayed(tick, 1000);
        } else {
            manager.next();
        }
    }

    private void show() {
        TextViewUtils2.setHighlightText(countDownView, left + tips, bold, "#FFE556");
    }

    @Override
    public void resume() {
        // Does nothing before start or after the count has ended. The old tick is removed first so
        // that a resume without a pause can't queue two ticks. A second cut short by a pause is
        // counted again in full.
        if (manager != null && left > 0) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000);
        }
    }

    @Override
    public void pause() {
        handler.removeCallbacks(tick);
    }

    @Override
    public void stop() {
        handler.removeCallbacks(tick);
    }
}
