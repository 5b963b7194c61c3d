/*
 * On a debounced click it disables refresh, resets the page, and records the click along with the
 * needed count. It then relabels the action button, hands that button to
 * IntroduceChangeUrlClickListener, and loads the refresh URL.
 */
package app.speech.ui;

import android.view.View;

import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

import java.util.Collections;

public class IntroduceRefreshClickListener extends DebouncedClickListener {

    public final SpeechVoiceIntroduceWebViewActivity activity;

    public IntroduceRefreshClickListener(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        SpeechVoiceIntroduceWebViewActivity.setRefreshEnabled(activity, false);

        activity.resetPage();
        EventTracker.trackWithParams("interact_refresh_url_click", Collections.singletonMap("needTimes", activity.interactConfig.getNeedTimes()));

        activity.actionButton.setText("换个抽奖");
        // Replacing the listener means the next click on the action button goes to the change-URL
        // handler, not back to this one.
        activity.actionButton.setOnClickListener(new IntroduceChangeUrlClickListener(activity));
        activity.webController.loadUrl(activity.getRefreshUrl());
    }
}
