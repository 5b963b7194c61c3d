package com.meltara.speech.voicereadsdk.ui.activity.enter;

import android.widget.TextView;

import com.meltara.speech.activity.BaseSpeechActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.RewardConverter;

import app.helper.ActivityStack;
import app.slogan.EnterSloganClickListener;

/**
 * The voice ad's first page, which SpeechVoiceManager.showVoiceAd opens: the ad's name, the reward
 * the media gives for this read and the slogan to read. Start opens the reading page
 * (its page flow's end, EnterSloganClickListener); close closes the SDK's pages, which tells the media the ad closed.
 */
public class SpeechVoiceEnterSloganActivity extends BaseSpeechActivity {
    public SingleAdDetailResult adDetail;

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_enter_slogan;
    }

    @Override
    public void initData() {
        // adResult comes from the base page and is kept here as adDetail for the views.
        adDetail = adResult;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        ((TextView) findViewById(R.id.xlx_voice_tv_slogan)).setText(adDetail.adContent);
        // The reward text is derived from the reward map, icpmOne, the current read count and the
        // multiple-reward flag.
        String reward = RewardConverter.getReward(adDetail.rewardMap, adDetail.icpmOne, adDetail.currentReadNum,
                adDetail.isMultipleReward()).getRewardInfo();
        ((TextView) findViewById(R.id.xlx_voice_tv_reward)).setText(getString(R.string.xlx_voice_enter_reward, reward));
    }

    @Override
    public void initListener() {
        // Close ends all of the SDK's activities.
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> ActivityStack.ActivityStackHolder.instance.closeAllActivities());
        // The task listener must be set before start can be pressed, since start runs through the
        // page tracker.
        pageTracker.taskListener = new EnterSloganClickListener(this);
        findViewById(R.id.xlx_voice_tv_start).setOnClickListener(v -> pageTracker.start());
    }

    @Override
    public void initEvent() {
    }
}
