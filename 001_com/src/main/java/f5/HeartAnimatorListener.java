package f5;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceLoveLayout;

/**
 * Takes a floated heart off the live page's love layout when its animation ends.
 */
public class HeartAnimatorListener extends AnimatorListenerAdapter {
    public final XlxVoiceLoveLayout loveLayout;
    public final ImageView heart;

    public HeartAnimatorListener(XlxVoiceLoveLayout loveLayout, ImageView heart) {
        this.loveLayout = loveLayout;
        this.heart = heart;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Removing each heart when it ends keeps finished hearts from piling up in the layout as
        // more are floated.
        loveLayout.removeView(heart);
    }
}
