/*
 * On a tap of the landing page's quit control, logs experience_quit_click and then runs the
 * activity's back handling, so quitting and the back key share one path.
 */
package app.speech.ui;

import android.view.View;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;

public class ExperienceQuitListener extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardLandingActivity activity;

    public ExperienceQuitListener(SpeechVoiceMultipleRewardLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        EventTracker.track("experience_quit_click");
        activity.onBackPressed();
    }
}
