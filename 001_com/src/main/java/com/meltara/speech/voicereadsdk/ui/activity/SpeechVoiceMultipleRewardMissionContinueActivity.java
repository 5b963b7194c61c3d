package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.MultipleRewardAdDataProxy;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.RewardConverter;
import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

import app.speech.ui.KeepExperienceAskClickListener;
import app.speech.ui.MissionContinueClickListener;
import app.speech.ui.MissionContinueClickListener2;

/**
 * Asks to keep experiencing an app whose task is not done yet (extra EXTRA_MULTIPLE_REWARD):
 * continue opens its experience page (KeepExperienceAskClickListener), give up and quit go through
 * the quit tips (MissionContinueClickListener2, MissionContinueClickListener). Nothing in the SDK
 * starts it yet.
 */
public class SpeechVoiceMultipleRewardMissionContinueActivity extends BaseActivity2 {
    public MultipleRewardAdResult adDetail;
    public MultipleRewardAdResult multipleRewardResult;
    public AdReward rewardSource;
    public AdReward reward;
    public ExperienceAdvertPageInfo advertPageInfo;
    public IAudioStrategy audioStrategy;
    public SingleAdDetailResult singleAdDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the enter layout; its reward animation view is hidden below.
        setContentView(R.layout.xlx_voice_activity_multiple_reward_enter);
        // Both fields hold the same object. The extra must be present, since its title and tips
        // are read below.
        adDetail = multipleRewardResult = (MultipleRewardAdResult) getIntent().getSerializableExtra("EXTRA_MULTIPLE_REWARD");
        // This may be null, and the single page then keeps its own tip.
        advertPageInfo = (ExperienceAdvertPageInfo) getIntent().getSerializableExtra("EXTRA_ADVERT_PAGE_INFO");
        // The detail is converted once here; continueExperience passes it as the single page's
        // data.
        singleAdDetail = new MultipleRewardAdDataProxy(multipleRewardResult).convertSingleAdDetail();
        // rewardSource and reward are the same object, the experience reward (true).
        rewardSource = reward = RewardConverter.getReward(singleAdDetail.rewardMap, singleAdDetail.icpmOne,
                singleAdDetail.currentReadNum, true);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(multipleRewardResult.getAdTitle());
        ((TextView) findViewById(R.id.xlx_voice_tv_reward_count)).setText(reward.getRewardInfo());
        ((TextView) findViewById(R.id.xlx_voice_tv_tip)).setText(multipleRewardResult.getTipsThree());
        findViewById(R.id.xlx_voice_tv_confirm).setOnClickListener(new KeepExperienceAskClickListener(this));
        findViewById(R.id.xlx_voice_tv_give_up).setOnClickListener(new MissionContinueClickListener2(this));
        findViewById(R.id.xlx_voice_iv_back).setOnClickListener(new MissionContinueClickListener(this));
        findViewById(R.id.xlx_voice_tv_reward).setVisibility(View.GONE);
        audioStrategy = AudioPlayManager.getAudioStrategy();
        audioStrategy.init(this);
    }

    public static void continueExperience(SpeechVoiceMultipleRewardMissionContinueActivity activity) {
        Intent intent = new Intent(activity, SpeechVoiceMultipleRewardSingleActivity.class);
        intent.putExtra("data", activity.singleAdDetail);
        // No EXTRA_FROM_ENTER is sent, so the single page reads false.
        intent.putExtra("EXTRA_ADVERT_PAGE_INFO", activity.advertPageInfo);
        activity.startActivity(intent);
        // The activity finishes so this page is not left under the experience page.
        activity.finish();
    }

    @Override
    public void onDestroy() {
        audioStrategy.release(this);
        super.onDestroy();
    }
}
