/*
 * Debounced click on the experience guide page that, once closing is allowed, records a click
 * event and finishes with result code 274, the same code its countdown timer returns.
 */
package app.speech.ui;

import android.view.View;

import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardExperienceGuideActivity;

public class ExperienceGuideClickListener extends DebouncedClickListener {
    public final SpeechVoiceMultipleRewardExperienceGuideActivity activity;

    public ExperienceGuideClickListener(SpeechVoiceMultipleRewardExperienceGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        // Clicks before canClose is set are ignored and record no event.
        if (activity.canClose) {
            activity.trackEvent("experience_guide_click");
            activity.setResult(274);
            activity.finish();
        }
    }
}
