/*
 * Closes the experience guide page when its close control is tapped. It finishes the activity
 * first and then reports the experience_guide_close_click event through it.
 */
package app.speech.ui;

import android.view.View;

import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardExperienceGuideActivity;

public class ExperienceGuideCloseListener extends DebouncedClickListener {
    public final SpeechVoiceMultipleRewardExperienceGuideActivity activity;

    public ExperienceGuideCloseListener(SpeechVoiceMultipleRewardExperienceGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        activity.finish();
        activity.reportEvent("experience_guide_close_click");
    }
}
