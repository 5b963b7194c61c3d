/*
 * On a debounced tap, logs a quit event and asks the shared activity stack to close all its
 * activities. The constructor ignores the activity passed to it.
 */
package app.speech.ui;

import android.view.View;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;
import app.helper.ActivityStack;

public class ReservedQuitClickListener extends DebouncedClickListener {


    public ReservedQuitClickListener(SpeechVoiceMultipleRewardReservedActivity activity) {
    }

    @Override
    public void onDebouncedClick(View v) {
        EventTracker.track("preserve_quit_click");

        ActivityStack.ActivityStackHolder.instance.closeAllActivities();
    }
}
