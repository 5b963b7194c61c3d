package f5;

import android.animation.ValueAnimator;

import com.meltara.speech.mall.MallVideoView;

/**
 * Fades the mall video's floating goods card (introduce 3) in, 0 to 1.
 */
public class IntroduceFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final MallVideoView videoView;

    public IntroduceFadeListener(MallVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is used as alpha directly, so the animator must run floats from 0 to
        // 1.
        videoView.layoutIntroduce3.setAlpha((Float) animation.getAnimatedValue());
    }
}
