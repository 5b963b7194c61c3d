/*
 * Stores the over-page result fetched for the popup landing page, copies it into the intent under
 * over_page_data, then builds the over page. The stored result also supplies the button labels
 * that DownloadProgressListener shows.
 */
package app.speech.ui;

import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupWhiteLandingActivity;

public class OverPageCallback extends ApiCallback {
    public final SpeechVoicePopupWhiteLandingActivity activity;

    public OverPageCallback(SpeechVoicePopupWhiteLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        OverPageResult result = (OverPageResult) o;
        activity.overPageResult = result;
        activity.getIntent().putExtra("over_page_data", result);
        activity.initOverPage();
    }
}
