package app.dialog;

import android.animation.ValueAnimator;

public class GuideButtonUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ExperienceGuideDialog owner;

    public GuideButtonUpdateListener(ExperienceGuideDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is stored as the remaining seconds before the button text is redrawn.
        owner.surplusSeconds = (int) animation.getAnimatedValue();

        owner.updateProgress(owner.pageInfo.getExperienceGuide().getContinueButton(),
                owner.surplusSeconds);
    }
}
