/*
 * After a view animation ends, it hides the goods list and plays a two-step vertical bounce on the
 * goods count view. The count first squeezes to 0.6 over 400 ms, then goes 0.6 to 1.2 to 1 over
 * 800 ms. PathAnimatorListener is attached to the second step, so its callbacks follow the bounce,
 * which finishes 1.2 s after the view animation ends. The start and repeat callbacks do nothing.
 */
package app.speech.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;

import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;

public class LiveVideoAnimationListener implements Animation.AnimationListener {

    public final SpeechVoiceLiveVideoH5Activity activity;
    public final LiveVideoAccessory accessory;

    public LiveVideoAnimationListener(SpeechVoiceLiveVideoH5Activity activity, LiveVideoAccessory accessory) {
        this.activity = activity;
        this.accessory = accessory;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE hides the list but keeps its layout space, so the surrounding views do not
        // shift.
        activity.goodsList.setVisibility(View.INVISIBLE);

        // 数字变大变小动画
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(
                activity.goodsCountView,
                "scaleY",
                1f, 0.6f);
        scaleY1.setDuration(400);

        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(
                activity.goodsCountView,
                "scaleY",
                0.6f, 1.2f, 1f);
        scaleY2.addListener(new PathAnimatorListener(activity, accessory));
        scaleY2.setDuration(800);

        AnimatorSet animatorSet = new AnimatorSet();
        // Sequential play makes the second step begin only after the first ends.
        animatorSet.playSequentially(scaleY1, scaleY2);
        animatorSet.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
