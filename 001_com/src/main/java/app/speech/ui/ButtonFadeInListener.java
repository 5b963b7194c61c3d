/*
 * When the preceding animation ends, fades the success animation view and the back view to full
 * opacity over 300 ms each.
 */
package app.speech.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewPropertyAnimator;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardInflationEnterActivity;

public class ButtonFadeInListener extends AnimatorListenerAdapter {
   public final SpeechVoiceMultipleRewardInflationEnterActivity activity;

   public ButtonFadeInListener(SpeechVoiceMultipleRewardInflationEnterActivity activity) {
      this.activity = activity;
   }

   public void onAnimationEnd(Animator animation) {
      // Both fades start in the same callback, so they run side by side rather than one after the
      // other.
      ViewPropertyAnimator animate = this.activity.successAnimView.animate();
      animate.alpha(1.0F).setDuration(300L).start();
      ViewPropertyAnimator backAnimate = this.activity.backView.animate();
      backAnimate.alpha(1.0F).setDuration(300L).start();
   }
}
