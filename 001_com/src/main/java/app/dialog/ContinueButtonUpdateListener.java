/*
 * Animation update listener for the experience guide dialog. On every frame it rewrites the
 * confirm button from the page's continue-button template, putting the animator's current value in
 * place of ${duration}.
 */
package app.dialog;

import android.animation.ValueAnimator;

import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;

public class ContinueButtonUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ExperienceGuideDialog dialog;

    public ContinueButtonUpdateListener(ExperienceGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // pageInfo is only assigned in bindData, so bindData must have run with non-null info
        // before this animator starts.
        ExperienceAdvertPageInfo pageInfo = dialog.pageInfo;
        dialog.confirmButton.setText(pageInfo.getExperienceGuide().getContinueButton()
                .replace("${duration}", String.valueOf(animation.getAnimatedValue())));
    }
}
