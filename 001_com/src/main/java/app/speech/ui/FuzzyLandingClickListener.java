/*
 * Debounced click handler for the fuzzy landing page. It passes the activity's download
 * controller, over-page result and ad detail to AdActionHelper.handleDownloadClick.
 */
package app.speech.ui;

import android.view.View;

import app.helper.AdActionHelper;

import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupFuzzyLandingActivity;

public class FuzzyLandingClickListener extends DebouncedClickListener {
    public final SpeechVoicePopupFuzzyLandingActivity activity;

    public FuzzyLandingClickListener(SpeechVoicePopupFuzzyLandingActivity speechVoicePopupFuzzyLandingActivity) {
        this.activity = speechVoicePopupFuzzyLandingActivity;
    }

    @Override
    public void onDebouncedClick(View view) {
        SpeechVoicePopupFuzzyLandingActivity activity = this.activity;
        // The fields are read at click time, so the latest values set on the activity are used.
        AdActionHelper.handleDownloadClick(activity, activity.downloadController, activity.overPageResult, activity.adDetail);
    }
}
