package f5;

import android.animation.ValueAnimator;

import com.meltara.speech.mall.MallVideoView;

/**
 * Slides the mall video's promotion strip in from the left (-300 to 0).
 */
public class PromotionSlideListener implements ValueAnimator.AnimatorUpdateListener {
    public final MallVideoView videoView;

    public PromotionSlideListener(MallVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Values are translationX pixels: -300 starts the strip 300 px left of its place, 0 leaves
        // it there.
        videoView.layoutPromotion.setTranslationX((Float) animation.getAnimatedValue());
    }
}
