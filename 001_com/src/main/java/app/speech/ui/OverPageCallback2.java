/*
 * On a successful over-page request, stores the result on the clock popup landing activity and
 * then refreshes its page, so the refresh can read the new result.
 */
package app.speech.ui;

import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockPopupWindowLandingActivity;

public class OverPageCallback2 extends ApiCallback<OverPageResult> {
    public final SpeechVoiceClockPopupWindowLandingActivity activity;

    public OverPageCallback2(SpeechVoiceClockPopupWindowLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OverPageResult data) {
        activity.overPageResult = data;
        activity.refreshPage();
    }
}
