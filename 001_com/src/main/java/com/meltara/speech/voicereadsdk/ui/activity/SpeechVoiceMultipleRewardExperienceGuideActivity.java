package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.helper.SpUtils;
import app.speech.ui.ExperienceGuideClickListener;
import app.speech.ui.ExperienceGuideCloseListener;
import app.speech.ui.ExperienceGuideCountdownTimer;

/**
 * How to experience the app, shown before it opens (GuideLauncher, request 273): "知道了" or the
 * end of the countdown answers 274, which the experience page takes as "open the app now"; closing
 * answers nothing. Shown on its own (is_auto_eject_layer_type) it can only be left when the
 * countdown ends.
 */
public class SpeechVoiceMultipleRewardExperienceGuideActivity extends BaseActivity2 {
    public boolean canClose;
    public TextView countDownView;
    public ExperienceGuideCountdownTimer countdownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_experience_guide);
        MultipleRewardAdResult multipleReward = (MultipleRewardAdResult) getIntent().getSerializableExtra("EXTRA_MULTIPLE_REWARD");
        SingleAdDetailResult adDetail = getIntent().getParcelableExtra("data");
        // The name comes from the multiple reward's title first, then the ad detail's name. If
        // neither extra is given, the tip gets an empty name.
        String adName = multipleReward != null ? multipleReward.getAdTitle() : adDetail != null ? adDetail.adName : "";
        ((TextView) findViewById(R.id.xlx_voice_tv_guide_tip)).setText(getString(R.string.xlx_voice_experience_guide, adName));
        countDownView = findViewById(R.id.xlx_voice_tv_count_down);
        // An auto-ejected guide gets canClose false.
        canClose = !getIntent().getBooleanExtra("is_auto_eject_layer_type", false);
        if (getIntent().getBooleanExtra("is_click_experience", false)) {
            // Shown on the user's click, as the H5 guide: the next experience opens the app at once.
            SpUtils.setFirstClickExperience(false);
        }
        findViewById(R.id.xlx_voice_tv_confirm).setOnClickListener(new ExperienceGuideClickListener(this));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new ExperienceGuideCloseListener(this));
        // The countdown runs five seconds in one-second ticks; showCountDown takes the seconds to
        // show.
        countdownTimer = new ExperienceGuideCountdownTimer(this, 5000, 1000);
        countdownTimer.start();
        trackEvent("experience_guide_view");
    }

    public void trackEvent(String event) {
        EventTracker.track(event);
    }

    /**
     * This only forwards to trackEvent.
     */
    public void reportEvent(String event) {
        trackEvent(event);
    }

    public void showCountDown(int seconds) {
        countDownView.setText(getString(R.string.xlx_voice_guide_count_down, seconds));
    }

    @Override
    public void onDestroy() {
        // The countdown is stopped before the page goes, so it cannot update a destroyed view or
        // answer for a closed page.
        countdownTimer.cancel();
        super.onDestroy();
    }
}
