/*
 * Ends the guide mask. When the guide timer finishes, it hides the mask view, mask button and mask
 * tip, then cancels the animator it was given.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class GuideHideAnimationListener extends AnimatorListenerAdapter {

    public final ExperienceGuideDialog dialog;
    public final Animator animator;

    public GuideHideAnimationListener(ExperienceGuideDialog dialog, Animator animator) {
        this.dialog = dialog;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        ExperienceGuideDialog dialog = this.dialog;
        dialog.maskView.setVisibility(View.GONE);
        dialog.maskButton.setVisibility(View.GONE);
        dialog.maskTip.setVisibility(View.GONE);
        // startGuideAnimation passes the infinitely repeating dots animator, which only stops when
        // cancelled here.
        animator.cancel();
    }
}
