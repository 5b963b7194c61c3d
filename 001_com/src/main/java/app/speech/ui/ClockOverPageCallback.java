/*
 * Stores the over-page result fetched for the clock landing page on the activity and in its intent
 * under the key data, then builds the over page from it.
 */
package app.speech.ui;

import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockLandingActivity;

public class ClockOverPageCallback extends ApiCallback {
    public final SpeechVoiceClockLandingActivity activity;

    public ClockOverPageCallback(SpeechVoiceClockLandingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(Object o) {
        OverPageResult result = (OverPageResult) o;
        activity.overPageResult = result;
        activity.getIntent().putExtra("data",result);
        activity.initOverPage();
    }
}
