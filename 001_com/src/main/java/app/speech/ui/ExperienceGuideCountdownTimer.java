/*
 * Countdown for the experience guide page that shows the seconds left on each tick and finishes
 * with result code 274 when time runs out.
 */
package app.speech.ui;

import android.os.CountDownTimer;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardExperienceGuideActivity;

public class ExperienceGuideCountdownTimer extends CountDownTimer {
    public final SpeechVoiceMultipleRewardExperienceGuideActivity activity;

    public ExperienceGuideCountdownTimer(SpeechVoiceMultipleRewardExperienceGuideActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division rounds down, so adding one shows whole seconds rounded up: 2500 ms
        // displays 3, and 999 ms displays 1.
        activity.showCountDown((int) (millisUntilFinished / 1000) + 1);
    }

    @Override
    public void onFinish() {
        activity.setResult(274);
        activity.finish();
    }
}
