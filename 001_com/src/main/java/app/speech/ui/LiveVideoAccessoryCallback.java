/*
 * On a successful accessory response, stores it on the H5 activity and shows the number of
 * accessories as the goods count.
 */
package app.speech.ui;

import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;

public class LiveVideoAccessoryCallback extends ApiCallback<LiveVideoAccessory> {
    public final SpeechVoiceLiveVideoH5Activity activity;

    public LiveVideoAccessoryCallback(SpeechVoiceLiveVideoH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LiveVideoAccessory result) {
        SpeechVoiceLiveVideoH5Activity h5Activity = this.activity;
        h5Activity.accessory = result;
        // A null accessory list would throw here, after the field has already been stored.
        h5Activity.goodsCountView.setText(String.valueOf(result.getAccessoryList().size()));
    }
}
