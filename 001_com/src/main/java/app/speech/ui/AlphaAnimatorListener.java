/*
 * When the animation it listens to ends, fades the reward view and the action view of the given
 * activity up to full opacity, with both 300 ms fades starting together.
 */
package app.speech.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;

public class AlphaAnimatorListener extends AnimatorListenerAdapter {
    public final SpeechVoiceMultipleRewardSingleEnterActivity activity;

    public AlphaAnimatorListener(SpeechVoiceMultipleRewardSingleEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.rewardView.animate().alpha(1).setDuration(300).start();
        activity.actionView.animate().alpha(1).setDuration(300).start();
    }
}
