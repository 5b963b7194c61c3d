/*
 * Update listener that moves the live video card along a measured path: each frame maps progress
 * to a distance along the path and places the card at that point.
 */
package app.speech.ui;

import android.animation.ValueAnimator;
import android.graphics.PathMeasure;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;

public class MeasuredPathAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final SpeechVoiceLiveVideoH5Activity activity;
    public final PathMeasure pathMeasure;

    public MeasuredPathAnimatorListener(SpeechVoiceLiveVideoH5Activity activity, PathMeasure pathMeasure) {
        this.activity = activity;
        this.pathMeasure = pathMeasure;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float animatedFraction = animation.getAnimatedFraction();
        float[] point = new float[2];
        float[] tan = new float[2];
        pathMeasure.getPosTan(pathMeasure.getLength() * animatedFraction, point, tan);
        // Y is negated so a positive path y moves the card up the screen.
        activity.cardAnimView.setTranslationY(-point[1]);
        activity.cardAnimView.setTranslationX(point[0]);
        // Rotation grows linearly with progress: 10 degrees at 0, 20 at 0.5 and 30 at 1.
        activity.cardAnimView.setRotation(animatedFraction * 20 + 10);
    }
}
