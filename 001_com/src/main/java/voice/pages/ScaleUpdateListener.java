/*
 * Applies each animated float from a ValueAnimator to both scale axes of one view, so a 1 to 1.2
 * to 1 animation pulses it evenly.
 */
package voice.pages;

import android.animation.ValueAnimator;
import android.view.View;

public class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public ScaleUpdateListener(VoiceAnimPage page, View child) {
        this.view = child;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
        view.setScaleX(value);
        view.setScaleY(value);
    }
}
