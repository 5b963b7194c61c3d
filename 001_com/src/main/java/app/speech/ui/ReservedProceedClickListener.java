/*
 * On a debounced click, if the user has not reserved yet, it sends a reserve request with the ad's
 * tagId and marks the activity reserved only on success. The tracking event and proceed(0) run at
 * once, without waiting for the reply. A failed request therefore leaves reserved false, and the
 * next click sends it again.
 */
package app.speech.ui;

import android.view.View;

import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.net.RequestBodyUtil;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;

import java.util.HashMap;

import k4.AdRequestClient;

/**
 * 下一步
 */
public class ReservedProceedClickListener extends DebouncedClickListener  {

    public final SpeechVoiceMultipleRewardReservedActivity activity;

    public ReservedProceedClickListener(SpeechVoiceMultipleRewardReservedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        // 尚未预约时调用预约接口
        if (!activity.reserved) {
            AdRequestClient client = AdRequestClient.Holder.INSTANCE;
            String tagId = activity.adInfo.getTagId();
            HashMap map = new HashMap<>();
            map.put("tagId", tagId);
            // The request is asynchronous; only onSuccess is overridden, so failures get
            // ApiCallback's default handling.
            client.api.reserve(RequestBodyUtil.create(map)).enqueue(
                    new ApiCallback<Object>() {
                        @Override
                        public void onSuccess(Object response) {
                            SpeechVoiceMultipleRewardReservedActivity.setReserved(activity, true);
                        }
                    }
            );
        }
        EventTracker.track("preserve_proceed_click");
        this.activity.proceed(0);

    }
}
