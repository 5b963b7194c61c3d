package com.meltara.speech.voicereadsdk.component.animation;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The SDK pages' endless hint animations: a hand that taps (moves by dx, dy and presses) over a
 * guide layout, and a spinning icon. Each is stopped through the AnimationDisposable it returns.
 */
public class AnimationCreator {

    public static AnimationDisposable createGestureAnimation(View layout, View target, int dx) {
        // A sideways-only tap, with no vertical move.
        return createGestureAnimation(layout, target, dx, 0);
    }

    public static AnimationDisposable createGestureAnimation(View layout, View target, int dx, int dy) {
        layout.setVisibility(View.VISIBLE);
        // The forward half moves by (dx, dy) and shrinks to 85%, and REVERSE plays it back, so one
        // full tap takes 1200 ms.
        ObjectAnimator move = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0, dx),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, dy),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.85f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.85f));
        move.setDuration(600);
        move.setRepeatCount(ValueAnimator.INFINITE);
        move.setRepeatMode(ValueAnimator.REVERSE);
        move.start();
        // Disposing resets every animated property so the hand is back at its start. The layout
        // stays visible.
        return () -> {
            move.cancel();
            target.setTranslationX(0);
            target.setTranslationY(0);
            target.setScaleX(1f);
            target.setScaleY(1f);
        };
    }

    public static AnimationDisposable createRotationAnimation(View view, int durationMs) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f);
        rotation.setDuration(durationMs);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.start();
        // Cancel leaves the view at whatever angle it had reached.
        return rotation::cancel;
    }

    /** Stops an animation made here. */
    public interface AnimationDisposable {
        void dispose();
    }
}
