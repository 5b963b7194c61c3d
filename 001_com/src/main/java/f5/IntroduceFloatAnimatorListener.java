package f5;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meltara.speech.mall.MallVideoView;

/**
 * Once the floating goods card has faded in, it stands for the goods' name and description, so those
 * hide (its close button shows them again).
 */
public class IntroduceFloatAnimatorListener extends AnimatorListenerAdapter {
    public final MallVideoView videoView;

    public IntroduceFloatAnimatorListener(MallVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only at the end: while the card fades in, name and description stay. End also fires on
        // cancel, so they hide then too.
        videoView.goodsName.setVisibility(View.GONE);
        videoView.goodsDesc.setVisibility(View.GONE);
    }
}
