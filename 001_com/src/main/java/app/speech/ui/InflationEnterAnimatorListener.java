/*
 * Runs when the entry animation ends: it enables the activity's confirm view and makes its back
 * view visible (0 is View.VISIBLE).
 */
package app.speech.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardInflationEnterActivity;

public class InflationEnterAnimatorListener extends AnimatorListenerAdapter {
    public final SpeechVoiceMultipleRewardInflationEnterActivity activity;

    public InflationEnterAnimatorListener(SpeechVoiceMultipleRewardInflationEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // AnimatorListenerAdapter's own methods are empty, so this super call adds no behaviour.
        super.onAnimationEnd(animator);
        SpeechVoiceMultipleRewardInflationEnterActivity enterActivity = this.activity;
        enterActivity.confirmView.setEnabled(true);
        enterActivity.backView.setVisibility(0);
    }
}
