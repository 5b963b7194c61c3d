/*
 * Opens the interactive strategy video from the introduce page. It tracks the click together with
 * the needed count, then starts InteractiveStrategyVideoActivity with the configured video URL and
 * needTimes as extras.
 */
package app.speech.ui;

import android.content.Intent;
import android.view.View;

import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.InteractiveStrategyVideoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

import java.util.Collections;
import java.util.Map;

public class InteractStrategyClickListener extends DebouncedClickListener {
   public final SpeechVoiceIntroduceWebViewActivity activity;

   public InteractStrategyClickListener(SpeechVoiceIntroduceWebViewActivity activity) {
      this.activity = activity;
   }

   public void onDebouncedClick(View view) {
      // needTimes is boxed into a one-entry map for the tracking call.
      Map<String, Object> params = Collections.singletonMap("needTimes", this.activity.interactConfig.getNeedTimes());
      EventTracker.trackWithParams("interact_strategy_click",params);
      SpeechVoiceIntroduceWebViewActivity activity2 = this.activity;
      String videoUrl = activity2.interactConfig.getVideoUrl();
      int needTimes = this.activity.interactConfig.getNeedTimes();
      int state = InteractiveStrategyVideoActivity.state;
      // Started without flags from the introduce activity, so the video opens on the same task and
      // back returns here.
      Intent intent = new Intent(activity2, InteractiveStrategyVideoActivity.class);
      intent.putExtra("VIDEO_URL", videoUrl);
      intent.putExtra("EXTRA_NEED_TIMES", needTimes);
      activity2.startActivity(intent);
   }
}
