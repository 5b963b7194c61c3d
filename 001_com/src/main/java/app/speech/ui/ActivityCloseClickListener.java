/*
 * Handles a debounced close click on the app-info activity by hiding its panel and bottom view,
 * then finishing the activity only when canFinish allows.
 */
package app.speech.ui;

import android.view.View;

import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;

public class ActivityCloseClickListener extends DebouncedClickListener {
    public final SpeechVoiceAppInfoActivity activity;

    public ActivityCloseClickListener(SpeechVoiceAppInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        activity.helper.setPanelVisible(activity.panelView, false);
        activity.bottomView.setVisibility(View.INVISIBLE);
        // The null check skips disposal when no animation subscription was ever stored; whether
        // the page finishes still depends only on canFinish.
        if (activity.animationDisposable != null) activity.animationDisposable.dispose();
        if (activity.canFinish) activity.finish();
    }
}
