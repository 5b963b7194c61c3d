/*
 * Makes the guide view of the interactive strategy video page visible as soon as the animation it
 * listens to starts, so the view is shown for the animation's whole run.
 */
package app.speech.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.InteractiveStrategyVideoActivity;

public class ShowViewAnimatorListener extends AnimatorListenerAdapter {

    public final InteractiveStrategyVideoActivity activity;

    public ShowViewAnimatorListener(InteractiveStrategyVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        activity.guideView.setVisibility(View.VISIBLE);
    }
}
