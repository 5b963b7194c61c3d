/*
 * Handles the quit button of the single multiple-reward page. It logs experience_quit_click for
 * experience adverts and keepexperience_quit_click otherwise, then hands off to the activity's
 * back handling.
 */
package app.speech.ui;

import android.view.View;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

public class ExperienceQuitClickListener extends DebouncedClickListener {
    public final SpeechVoiceMultipleRewardSingleActivity activity;

    public ExperienceQuitClickListener(SpeechVoiceMultipleRewardSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        String tag = activity.advertInfo.isExperience()?"experience_quit_click":"keepexperience_quit_click";
        EventTracker.track(tag);
        // Quitting goes through onBackPressed, so any back handling the activity defines also
        // applies here.
        activity.onBackPressed();
    }
}
