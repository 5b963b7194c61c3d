/*
 * Reports a confirm click to the guide dialog's listener when an animation ends. handleAction
 * attaches it to the guide timer, so the click arrives after the mask animation finishes.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class GuideDismissAnimationListener extends AnimatorListenerAdapter {

    public final ExperienceGuideDialog dialog;

    public GuideDismissAnimationListener(ExperienceGuideDialog dialog) {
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
