/*
 * Animator listener for the guide dialog. When an animation ends, it reports a confirm click, with
 * confirmButton's id, to onButtonClickListener if one is set.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class GuideAnimationEndListener extends AnimatorListenerAdapter {

    public final ExperienceGuideDialog dialog;

    public GuideAnimationEndListener(ExperienceGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (dialog.onButtonClickListener != null) {
            dialog.onButtonClickListener.onClick(dialog, dialog.confirmButton.getId());
        }
    }
}
