/*
 * Base dialog that runs a countdown ticking once a second, hands each tick to onTick2 and, by
 * default, closes the dialog and every stacked activity when time runs out. Dismissing the dialog
 * cancels a running timer, so no finish callback fires after a dismiss.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;

import app.helper.ActivityStack;

public abstract class CountDownDialog extends BaseDialog {
    public CountDownTimer countDownTimer;

    public CountDownDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    /**
     * Non-positive values are ignored, and so is a call while a timer is already running; for
     * example 5 builds a 5000 ms timer that ticks every 1000 ms.
     */
    public void startCountDown(int second) {
        if (second <= 0) {
            return;
        }
        if (countDownTimer == null) {
            onCountDownStart();
            countDownTimer = new CountDownTimer(1000L * second, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    onTick2(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    CountDownDialog.this.onCountDownFinish();
                    // Clearing the reference lets a later startCountDown create a fresh timer.
                    countDownTimer = null;
                }
            };
            countDownTimer.start();
        }
    }

    public abstract void onTick2(long millisUntilFinished);

    public void onCountDownStart() {

    }

    public void onCountDownFinish() {
        close();
    }

    /**
     * Dismisses first, which also stops any running timer, then closes all activities held by
     * ActivityStack.
     */
    public void close() {
        dismiss();
        ActivityStack.ActivityStackHolder.instance.closeAllActivities();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
