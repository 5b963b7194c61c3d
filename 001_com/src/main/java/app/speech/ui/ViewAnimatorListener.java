/*
 * When the animation it listens to ends, passes the stored view and visibility flag to the live
 * video activity's scheduleHide, which decides what happens next to that view.
 */
package app.speech.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meltara.speech.activity.LiveVideoActivity;

public class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final LiveVideoActivity controller;
    public final View view;
    public final boolean visible;

    public ViewAnimatorListener(LiveVideoActivity controller, View view, boolean visible) {
        this.controller = controller;
        this.view = view;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        controller.scheduleHide(view, visible);
    }
}
