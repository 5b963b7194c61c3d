package f5;

import android.animation.ValueAnimator;

import com.meltara.speech.mall.MallVideoView;

/**
 * Slides the mall video's goods introduce in from the left with a bounce (drives its translationX).
 */
public class IntroduceBounceListener implements ValueAnimator.AnimatorUpdateListener {
    public final MallVideoView videoView;

    public IntroduceBounceListener(MallVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must run floats, as from ValueAnimator.ofFloat; an int animator would fail
        // this cast.
        videoView.layoutIntroduce.setTranslationX((Float) animation.getAnimatedValue());
    }
}
