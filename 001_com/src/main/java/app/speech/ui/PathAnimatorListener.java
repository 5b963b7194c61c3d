/*
 * When the animation it listens to starts, launches a second animation that runs from 0 to 1 along
 * a quadratic curve. It passes the measured curve to one update listener and the live video
 * accessory to another listener.
 */
package app.speech.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;

import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;
import app.helper.DimensionUtils;

public class PathAnimatorListener extends AnimatorListenerAdapter {
    public final SpeechVoiceLiveVideoH5Activity activity;
    public final LiveVideoAccessory accessory;

    public PathAnimatorListener(SpeechVoiceLiveVideoH5Activity activity, LiveVideoAccessory accessory) {
        this.activity = activity;
        this.accessory = accessory;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // 沿二次曲线路径移动的动画
        ValueAnimator pathAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        Path path = new Path();
        path.moveTo(0.0F, 0.0F);
        // The curve starts at the origin, bends toward the control point (20, 30) dp and ends at
        // (40, 60) dp.
        path.quadTo(DimensionUtils.dpToPx(20.0F), DimensionUtils.dpToPx(30.0F), DimensionUtils.dpToPx(40.0F), DimensionUtils.dpToPx(60.0F));
        // Passing false measures the curve as an open path, without a closing segment back to the
        // origin.
        PathMeasure measure = new PathMeasure(path, false);
        // The second animation waits 150 ms after the first one starts and then runs for 500 ms.
        pathAnimator.setStartDelay(150L);
        pathAnimator.addUpdateListener(new MeasuredPathAnimatorListener(activity, measure));
        pathAnimator.addListener(new LiveVideoAnimatorListener(activity, accessory));
        pathAnimator.setDuration(500L);
        pathAnimator.start();
    }
}
