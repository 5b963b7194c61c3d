/*
 * Second stage of VoiceAnimPage's entrance. When the drop animation ends, it reveals the container
 * shifted down, fades it in over 500 ms, then pulses each child in turn for 1000 ms each, and
 * calls finishPage when the whole sequence ends.
 */
package voice.pages;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.meltara.speech.voicereadsdk.R;

import java.util.ArrayList;

public class ShowChildrenListener extends AnimatorListenerAdapter {

    public final VoiceAnimPage page;

    public ShowChildrenListener(VoiceAnimPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 显示容器并依次缩放子View

        page.container.setVisibility(View.VISIBLE);
        page.container.setTranslationY(page.activity.getResources().getDimension(R.dimen.xlx_voice_dp_105));
        AnimatorSet set = new AnimatorSet();
        ArrayList<Animator> animators = new ArrayList<>();
        ObjectAnimator anim = ObjectAnimator.ofFloat(page.container,
                "alpha", 0, 1);
        anim.setDuration(500);
        animators.add(anim);
        // Children play one after another, so three children give 500 + 3 × 1000 = 3500 ms in
        // total, and an empty container gives just the 500 ms fade.
        for (int i = 0; i < page.container.getChildCount(); i++) {
            View child = page.container.getChildAt(i);

            ValueAnimator scale = ValueAnimator.ofFloat(1, 1.2f, 1);
            scale.setDuration(1000);
            scale.addUpdateListener(new ScaleUpdateListener(page, child));
            animators.add(scale);
        }
        set.playSequentially(animators);
        set.addListener(new CompleteAnimListener(page));
        set.start();
        page.animator = set;
    }
}
