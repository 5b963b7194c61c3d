/*
 * Copies a float animator's current value to the alpha of the owning ExperienceGuideDialog's mask
 * view, mask button and mask tip, so the three fade together.
 */
package app.dialog;

import android.animation.ValueAnimator;

public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ExperienceGuideDialog owner;

    public AlphaUpdateListener(ExperienceGuideDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();

        owner.maskView.setAlpha(value);
        owner.maskButton.setAlpha(value);
        owner.maskTip.setAlpha(value);
    }
}
