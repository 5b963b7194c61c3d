/*
 * Debounced keep-experience click on the single-reward page that records an event only for
 * non-experience ads, then lets the activity keep the experience and leave the page.
 */
package app.speech.ui;

import android.view.View;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

public class KeepExperienceClickListener extends DebouncedClickListener {
    public final SpeechVoiceMultipleRewardSingleActivity activity;

    public KeepExperienceClickListener(SpeechVoiceMultipleRewardSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        if (!activity.adData.isExperience()) {
            EventTracker.track("keepexperience_page_click");
        }
        // onKeepExperience runs before exitPage, so its work happens while the page is still open.
        activity.onKeepExperience();
        activity.exitPage();
    }
}
