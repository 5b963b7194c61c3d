/*
 * Handles quit on the single-reward entry page. It tracks the click, releases the voice player
 * with this activity, and then closes every activity in the stack.
 */
package app.speech.ui;

import android.view.View;

import app.helper.ActivityStack;

import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;

public class SingleQuitClickListener extends DebouncedClickListener {
   public final SpeechVoiceMultipleRewardSingleEnterActivity activity;

   public SingleQuitClickListener(SpeechVoiceMultipleRewardSingleEnterActivity speechVoiceMultipleRewardSingleEnterActivity) {
      this.activity = speechVoiceMultipleRewardSingleEnterActivity;
   }

   public void onDebouncedClick(View view) {
      EventTracker.track("experience_ask_quit_click");
      SpeechVoiceMultipleRewardSingleEnterActivity activity2 = this.activity;
      // The player is released before the activities close, while the activity passed to release
      // is still open.
      activity2.voicePlayer.release(activity2);
      ActivityStack.ActivityStackHolder.instance.closeAllActivities();
   }
}
