/*
 * Debounced click on the inflation enter page: with ad detail present it records a click, opens
 * the single-reward page and finishes; otherwise it records the keep-experience event and
 * continues in place.
 */
package app.speech.ui;

import android.content.Intent;
import android.view.View;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardInflationEnterActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

public class InflationEnterClickListener extends DebouncedClickListener {
    public final SpeechVoiceMultipleRewardInflationEnterActivity activity;

    public InflationEnterClickListener(SpeechVoiceMultipleRewardInflationEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        if (activity.hasAdDetail) {
            EventTracker.track("experience_ask_page_click");
            Intent intent = new Intent(activity, SpeechVoiceMultipleRewardSingleActivity.class);
            intent.putExtra("data", activity.adDetail);
            intent.putExtra("EXTRA_ADVERT_PAGE_INFO", activity.advertPageInfo);
            // EXTRA_FROM_ENTER marks this launch as coming from the enter page, alongside the ad
            // detail and page info passed above.
            intent.putExtra("EXTRA_FROM_ENTER", true);
            activity.startActivity(intent);
            // Finishing right after startActivity replaces this page with the single-reward page
            // instead of leaving it underneath.
            activity.finish();
        } else {
            EventTracker.track("keepexperience_ask_page_click");
            SpeechVoiceMultipleRewardInflationEnterActivity.continueExperience(activity);
        }
    }
}
