/*
 * Debounced close click for the live ad page that records the close event and then closes every
 * activity held by the shared activity stack.
 */
package app.speech.ui;

import android.view.View;

import app.helper.ActivityStack;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveAdActivity;

public class LiveAdCloseClickListener extends DebouncedClickListener {
    public LiveAdCloseClickListener(SpeechVoiceLiveAdActivity activity) {
    }

    @Override
    public void onDebouncedClick(View v) {
        // 直接点击关闭打点
        EventTracker.track("live_ad_close_click");
        ActivityStack.ActivityStackHolder.instance.closeAllActivities();
    }
}
