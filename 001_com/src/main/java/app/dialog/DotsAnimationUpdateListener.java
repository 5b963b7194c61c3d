/*
 * Animates the guide dialog's mask button label. Each frame it sets the base text followed by as
 * many dots as the animator's integer value.
 */
package app.dialog;

import android.animation.ValueAnimator;

public class DotsAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ExperienceGuideDialog dialog;

    public DotsAnimationUpdateListener(ExperienceGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // startGuideAnimation drives this with ofInt(0, 4), so the label cycles from no dots up to
        // four and then repeats.
        int dotsNum = (int) animation.getAnimatedValue();
        StringBuilder buffer = new StringBuilder("跳转中");
        for (int i = 0; i < dotsNum; i ++) {
            buffer.append(".");
        }
        dialog.maskButton.setText(buffer);
    }
}
