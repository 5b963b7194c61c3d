/*
 * Debounced keep-experience click on the mission-continue page: it records
 * "keepexperience_ask_page_click" and calls the activity's static continueExperience, the same
 * call the quit tip dialog's left button makes.
 */
package app.speech.ui;

import android.view.View;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;

public class KeepExperienceAskClickListener extends DebouncedClickListener {
    public final SpeechVoiceMultipleRewardMissionContinueActivity activity;

    public KeepExperienceAskClickListener(SpeechVoiceMultipleRewardMissionContinueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        EventTracker.track("keepexperience_ask_page_click");
        SpeechVoiceMultipleRewardMissionContinueActivity.continueExperience(activity);
    }
}
