package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.net.RequestBodyUtil;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.IncreaseRewardConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.RewardConverter;
import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

import java.util.HashMap;

import app.helper.RewardExpandHelper;
import app.speech.ui.RewardSingleEnterCallback;
import app.speech.ui.SingleEnterClickListener;
import app.speech.ui.SingleQuitClickListener;
import k4.AdRequestClient;

/**
 * Enter page of an app-experience reward (extra data): the server's page info is read aloud, then
 * the reward counts up from the plain reward to the experience reward (RewardSingleEnterCallback);
 * "去体验" goes on to the experience page (SingleEnterClickListener). Nothing in the SDK starts it yet.
 */
public class SpeechVoiceMultipleRewardSingleEnterActivity extends BaseActivity2 {
    public SingleAdDetailResult adDetail;
    public ExperienceAdvertPageInfo pageInfo;
    public ExperienceAdvertPageInfo advertPageInfo;
    public IAudioStrategy audioStrategy;
    public IAudioStrategy voicePlayer;
    public boolean rewardAfterAudio = true;
    public AdReward reward;
    public RewardExpandHelper countDownManager;
    public long expandExpiredTime;
    public TextView enterTipView;
    public View countDownView;
    public TextView rewardValueView;
    public TextView rewardTextView;
    public View rewardView;
    public View actionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_multiple_reward_enter);
        adDetail = getIntent().getParcelableExtra("data");
        // Passing true gives the experience reward, shown once the count-up ends.
        // getIncreaseReward passes false for where the count-up starts.
        reward = RewardConverter.getReward(adDetail.rewardMap, adDetail.icpmOne, adDetail.currentReadNum, true);
        enterTipView = findViewById(R.id.xlx_voice_tv_tip);
        countDownView = findViewById(R.id.xlx_voice_tv_expand_count_down);
        rewardValueView = findViewById(R.id.xlx_voice_tv_reward_count);
        rewardTextView = findViewById(R.id.xlx_voice_tv_reward);
        // rewardView is the reward count view itself.
        rewardView = rewardValueView;
        actionView = findViewById(R.id.xlx_voice_tv_confirm);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        rewardValueView.setText(getIncreaseReward().getFormatRewardCount());
        actionView.setOnClickListener(new SingleEnterClickListener(this));
        findViewById(R.id.xlx_voice_iv_back).setOnClickListener(new SingleQuitClickListener(this));
        // This page has no give up, so back is the only way out besides "去体验".
        findViewById(R.id.xlx_voice_tv_give_up).setVisibility(View.GONE);
        // Only the action button is disabled, so back stays usable while the page info loads.
        setControlsEnabled(this, false);
        // Both fields hold one player, which is released once in onDestroy.
        audioStrategy = voicePlayer = AudioPlayManager.getAudioStrategy();
        audioStrategy.init(this);
        countDownManager = new RewardExpandHelper(this, adDetail.logId, adDetail.tagId, new IncreaseRewardConfig());
        HashMap<String, Object> params = new HashMap<>();
        params.put("logId", adDetail.logId);
        params.put("tagId", adDetail.tagId);
        AdRequestClient.Holder.INSTANCE.api.getExperiencePageInfo(RequestBodyUtil.create(params)).enqueue(new RewardSingleEnterCallback(this));
    }

    /** The reward without the experience (the read's own), where the count-up starts. */
    public AdReward getIncreaseReward() {
        return RewardConverter.getReward(adDetail.rewardMap, adDetail.icpmOne, adDetail.currentReadNum, false);
    }

    public static void setControlsEnabled(SpeechVoiceMultipleRewardSingleEnterActivity activity, boolean enabled) {
        activity.actionView.setEnabled(enabled);
    }

    public static void onEnterAnimationEnd(SpeechVoiceMultipleRewardSingleEnterActivity activity, boolean enabled) {
        // advertPageInfo stays null until the animation ends and copies pageInfo here.
        activity.advertPageInfo = activity.pageInfo;
        // This shows the experience reward's text.
        activity.rewardTextView.setText(activity.reward.getRewardInfo());
        // The button is enabled only when the caller passes true.
        setControlsEnabled(activity, enabled);
    }

    @Override
    public void onDestroy() {
        audioStrategy.release(this);
        super.onDestroy();
    }
}
