/*
 * Animator listener that calls the single-reward enter activity's static onEnterAnimationEnd with
 * true once its enter animation ends.
 */
package app.speech.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;

public class EnterAnimatorListener extends AnimatorListenerAdapter {
    public final SpeechVoiceMultipleRewardSingleEnterActivity activity;

    public EnterAnimatorListener(SpeechVoiceMultipleRewardSingleEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Android calls onAnimationEnd after a normal finish and also after a cancel, so both
        // reach this notification; start and repeat do nothing here.
        SpeechVoiceMultipleRewardSingleEnterActivity.onEnterAnimationEnd(activity, true);
    }
}
