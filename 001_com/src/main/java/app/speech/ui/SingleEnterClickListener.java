/*
 * On a debounced tap, logs a click event and replaces the single-enter screen with the single
 * reward screen. It passes on the ad detail, page info and expiry time, plus a flag marking that
 * the launch came from the enter screen.
 */
package app.speech.ui;

import android.content.Intent;
import android.view.View;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;

public class SingleEnterClickListener extends DebouncedClickListener {
    public final SpeechVoiceMultipleRewardSingleEnterActivity activity;

    public SingleEnterClickListener(SpeechVoiceMultipleRewardSingleEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        EventTracker.track("experience_ask_page_click");

        SpeechVoiceMultipleRewardSingleEnterActivity enterActivity = this.activity;

        Intent intent = new Intent(enterActivity, SpeechVoiceMultipleRewardSingleActivity.class);
        intent.putExtra("data", enterActivity.adDetail);
        intent.putExtra("EXTRA_ADVERT_PAGE_INFO", enterActivity.advertPageInfo);
        intent.putExtra("EXTRA_FROM_ENTER", true);
        intent.putExtra("extra_expand_expired_time", enterActivity.expandExpiredTime);
        enterActivity.startActivity(intent);

        // finish follows startActivity, so the enter screen leaves the back stack and pressing
        // Back on the new screen does not return to it.
        enterActivity.finish();
    }
}
