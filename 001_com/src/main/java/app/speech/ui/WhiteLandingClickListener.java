/*
 * Debounced click on the white landing popup that hands the activity's download task, over-page
 * result and ad detail to the shared ad action helper, which decides what the click does.
 */
package app.speech.ui;

import android.view.View;

import app.helper.AdActionHelper;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupWhiteLandingActivity;

public class WhiteLandingClickListener extends DebouncedClickListener {
    public final SpeechVoicePopupWhiteLandingActivity activity;

    public WhiteLandingClickListener(SpeechVoicePopupWhiteLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        AdActionHelper.handleDownloadClick(activity, activity.downloadTask, activity.overPageResult, activity.adDetail);
    }
}
