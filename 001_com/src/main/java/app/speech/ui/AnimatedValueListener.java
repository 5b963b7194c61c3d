/*
 * On each frame of a value animation, passes the current value to the slide page as text, shown as
 * a whole number when the flag is set and as a formatted float otherwise.
 */
package app.speech.ui;

import android.animation.ValueAnimator;

import com.meltara.speech.activity.SlidePageActivity;
import app.helper.FormatUtils;

import java.math.BigDecimal;

public class AnimatedValueListener implements ValueAnimator.AnimatorUpdateListener {
    public final SlidePageActivity controller;
    public final boolean visible;

    public AnimatedValueListener(SlidePageActivity controller, boolean visible) {
        this.controller = controller;
        this.visible = visible;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Parsing the value's string form lets integer and float animators both be read; for
        // example 12.7 shows as 12 when visible is true, because intValue truncates.
        BigDecimal bd = new BigDecimal(animation.getAnimatedValue().toString());
        controller.updateValueText(visible ? String.valueOf(bd.intValue()) : FormatUtils.formatFloat(Float.valueOf(bd.floatValue())));
    }
}
