package com.meltara.speech.voicereadsdk.ui.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import com.meltara.speech.voicereadsdk.R;

import java.util.Random;

/**
 * The live page's area where hearts float up when the user taps; the page adds each heart and
 * plays createFloatAnimator on it.
 */
public class XlxVoiceLoveLayout extends RelativeLayout {
    public int[] drawableIds = {R.drawable.xlx_voice_love_red, R.drawable.xlx_voice_love_yellow};
    public Random random = new Random();

    public XlxVoiceLoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Rises the heart to the top, drifting sideways at random and fading out. */
    public Animator createFloatAnimator(View heart) {
        // The drift lies between minus and plus a quarter of the width. With a width of 400 and
        // nextFloat 0.9, the drift is 80 px to the right.
        float drift = (random.nextFloat() - 0.5f) * getWidth() / 2;
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(heart,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, -getHeight()),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, drift),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f));
        animator.setDuration(2000);
        // Speeds up as it rises.
        animator.setInterpolator(new AccelerateInterpolator());
        return animator;
    }
}
