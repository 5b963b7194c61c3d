/*
 * Posted task that reveals the gesture hint on the introduce web-view activity and starts its
 * gesture animation toward the target view, storing the returned animation in gestureAnimation.
 */
package app.speech.ui;

import android.view.View;

import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

public class ActivityShowRunnable implements Runnable {
    public final SpeechVoiceIntroduceWebViewActivity activity;

    public ActivityShowRunnable(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Clearing showRunnable first marks that no show task is pending any more, since this one
        // is now running.
        activity.showRunnable = null;
        activity.gestureView.setVisibility(View.VISIBLE);
        activity.gestureAnimation = AnimationCreator.createGestureAnimation(activity.gestureView, activity.targetView, 0);
    }
}
