/*
 * On a debounced tap, turns off the change-URL control through the activity's static helper. It
 * then logs the click together with the configured needed count and loads the next interact URL
 * into the web view.
 */
package app.speech.ui;

import android.view.View;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

import java.util.Collections;

public class IntroduceChangeUrlClickListener extends DebouncedClickListener {
    public final SpeechVoiceIntroduceWebViewActivity activity;

    public IntroduceChangeUrlClickListener(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        SpeechVoiceIntroduceWebViewActivity.setChangeUrlEnabled(this.activity, false);
        SpeechVoiceIntroduceWebViewActivity introduceActivity = this.activity;
        EventTracker.trackWithParams("interact_change_url_click", Collections.singletonMap("needTimes", introduceActivity.interactConfig.getNeedTimes()));
        // Cycle to the next interact page
        introduceActivity.interactIndex = (introduceActivity.interactIndex + 1) % introduceActivity.interactConfig.getInteracts().size();
        // The index wraps back to 0 after the last interact; for example, with 3 interacts, index
        // 2 becomes 0. An empty interact list would already have thrown ArithmeticException on the
        // modulo before this load.
        introduceActivity.webController.loadUrl(introduceActivity.getCurrentInteractUrl());
    }
}
