package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;

import com.meltara.speech.activity.BaseExperienceActivity;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.IAdData;
import com.meltara.speech.voicereadsdk.bean.SingleAdDataProxy;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;

import app.dialog.MultipleRewardQuitTipDialog;
import app.helper.ActivityStack;
import app.speech.ui.ExperienceQuitClickListener;
import app.speech.ui.KeepExperienceClickListener;
import app.speech.ui.TaskRetainQuitClickListener;

/**
 * The experience page of an ad whose reading gives no reward by itself (readingNoReward 1,
 * PageRouter; or an enter page with its page info): the reward is for experiencing the app, so
 * "继续体验" opens it, and leaving before the reward offers to keep the task
 * (MultipleRewardQuitTipDialog).
 */
public class SpeechVoiceMultipleRewardSingleActivity extends BaseExperienceActivity {
    public IAdData adData;
    public IAdData advertInfo;
    public ExperienceAdvertPageInfo advertPageInfo;
    public boolean fromEnter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPage();
        advertPageInfo = (ExperienceAdvertPageInfo) getIntent().getSerializableExtra("EXTRA_ADVERT_PAGE_INFO");
        fromEnter = getIntent().getBooleanExtra("EXTRA_FROM_ENTER", false);
        // Both fields hold the same proxy over the ad detail.
        adData = advertInfo = new SingleAdDataProxy(adDetail);
        // Without page info, the tip keeps what the layout or showPage gave it.
        if (advertPageInfo != null) {
            tipView.setText(advertPageInfo.getEnterTip());
        }
        findViewById(R.id.xlx_voice_tv_confirm).setOnClickListener(new KeepExperienceClickListener(this));
        findViewById(R.id.xlx_voice_iv_back).setOnClickListener(new ExperienceQuitClickListener(this));
        // The view event depends on whether the ad is an experience.
        EventTracker.track(adData.isExperience() ? "experience_page_view" : "keepexperience_page_view");
        // Every task type is checked on open here, unlike the landing page, which skips screenshot
        // tasks.
        checkExperience(0);
    }

    public String getTaskType() {
        return adDetail.taskType;
    }

    public void onKeepExperience() {
        startExperience();
    }

    /** The page stays under the app, for the check when the user comes back. */
    public void exitPage() {
        // This only tracks the exit; the page is not finished.
        EventTracker.track("keepexperience_page_exit");
    }

    @Override
    public void onBackPressed() {
        if (rewarded) {
            ActivityStack.ActivityStackHolder.instance.closeAllActivities();
            return;
        }
        MultipleRewardQuitTipDialog dialog = new MultipleRewardQuitTipDialog(this, rewardInfo);
        dialog.titleView.setText(getString(R.string.xlx_voice_experience_quit_tip, surplusSeconds, rewardInfo));
        dialog.leftClickListener = v -> onKeepExperience();
        // Quit goes through TaskRetainQuitClickListener, which also gets the dialog.
        dialog.quitView.setOnClickListener(new TaskRetainQuitClickListener(this, dialog));
        dialog.show();
    }
}
