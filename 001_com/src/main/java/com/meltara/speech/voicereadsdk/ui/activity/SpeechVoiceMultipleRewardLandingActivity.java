package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltara.speech.activity.BaseExperienceActivity;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

import app.dialog.SingleRewardQuitTipDialog;
import app.helper.ActivityStack;
import app.speech.ui.ExperienceQuitListener;
import app.speech.ui.LandingClickListener;
import app.voice.api.ReportApi;

/**
 * Landing of an "experience the app" ad (advertType "3", PageRouter): the app, the seconds to
 * spend in it and the reward; "去体验" opens the app (LandingClickListener), and leaving before the
 * reward asks the user to stay (SingleRewardQuitTipDialog).
 */
public class SpeechVoiceMultipleRewardLandingActivity extends BaseExperienceActivity {
    public OverPageResult overPageResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPage();
        overPageResult = getIntent().getParcelableExtra("OVER_PAGE_DATA");
        findViewById(R.id.xlx_voice_tv_confirm).setOnClickListener(new LandingClickListener(this));
        findViewById(R.id.xlx_voice_iv_back).setOnClickListener(new ExperienceQuitListener(this));
        EventTracker.track("experience_page_view");
        // Screenshot tasks (taskType "2") are not checked on open; every other type is.
        if (!"2".equals(adDetail.taskType)) {
            checkExperience(0);
        }
    }

    /** A screenshot task (taskType "2") is done on the upload page; any other opens the app. */
    @Override
    public void startExperience() {
        if ("2".equals(adDetail.taskType)) {
            Intent intent = new Intent(this, SpeechVoiceUploadPictureActivity.class);
            intent.putExtra("data", adDetail);
            startActivity(intent);
            // The early return keeps the base class from opening the app for a screenshot task.
            return;
        }
        super.startExperience();
    }

    public void reportClick() {
        EventTracker.track("experience_page_click");
        // The click is reported with this ad's logId and tagId.
        ReportApi.reportTagClick(adDetail.logId, adDetail.tagId);
    }

    /** Before the reward, leaving asks to stay: stay opens the app again, give up closes the ad. */
    @Override
    public void onBackPressed() {
        // Once rewarded, back closes every activity in the stack without a dialog.
        if (rewarded) {
            ActivityStack.ActivityStackHolder.instance.closeAllActivities();
            return;
        }
        SingleRewardQuitTipDialog dialog = new SingleRewardQuitTipDialog(this, rewardInfo);
        dialog.titleView.setText(getString(R.string.xlx_voice_experience_quit_tip, surplusSeconds, rewardInfo));
        // Stay runs startExperience again, so a screenshot task goes back to the upload page.
        dialog.leftClickListener = v -> startExperience();
        dialog.rightClickListener = v -> ActivityStack.ActivityStackHolder.instance.closeAllActivities();
        dialog.show();
    }
}
