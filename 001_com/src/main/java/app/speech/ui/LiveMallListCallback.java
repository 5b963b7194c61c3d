/*
 * Passes a successful live-video accessory response straight to the mall list activity's
 * showAccessory; no other callback method is overridden.
 */
package app.speech.ui;

import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveMallListActivity;

public class LiveMallListCallback extends ApiCallback<LiveVideoAccessory> {
    public final SpeechVoiceLiveMallListActivity activity;

    public LiveMallListCallback(SpeechVoiceLiveMallListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LiveVideoAccessory result) {
        this.activity.showAccessory(result);
    }
}
