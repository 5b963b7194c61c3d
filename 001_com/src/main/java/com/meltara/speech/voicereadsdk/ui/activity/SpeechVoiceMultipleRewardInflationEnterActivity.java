package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.net.RequestBodyUtil;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.MultipleRewardAdDataProxy;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.IncreaseRewardConfig;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.RewardConverter;
import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

import java.util.HashMap;

import app.helper.RewardExpandHelper;
import app.speech.ui.AskQuitClickListener;
import app.speech.ui.ExperiencePageCallback;
import app.speech.ui.GiveUpClickListener;
import app.speech.ui.InflationEnterClickListener;
import k4.AdRequestClient;

/**
 * "Reward inflation" enter page: an experience reward larger than the read's (extra data), or a
 * task to keep experiencing (extra EXTRA_MULTIPLE_REWARD); the page info is read aloud, the reward
 * counts up (ExperiencePageCallback), and the user goes on (InflationEnterClickListener), gives up
 * (GiveUpClickListener) or quits (AskQuitClickListener). Nothing in the SDK starts it yet.
 */
public class SpeechVoiceMultipleRewardInflationEnterActivity extends BaseActivity2 {
    public boolean hasAdDetail;
    public SingleAdDetailResult adDetail;
    public ExperienceAdvertPageInfo advertPageInfo;
    public IAudioStrategy audioStrategy;
    public boolean increaseRewardEnabled = true;
    public MultipleRewardAdResult multipleRewardResult;
    public AdReward reward;
    public RewardExpandHelper countDownManager;
    public TextView tipView;
    public View confirmView;
    public View backView;
    public View countDownView;
    public View giveUpView;
    public TextView rewardCountView;
    public View successAnimView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The single enter, mission continue and reserved pages share this layout, each hiding or
        // relabelling its buttons.
        setContentView(R.layout.xlx_voice_activity_multiple_reward_enter);
        adDetail = getIntent().getParcelableExtra("data");
        multipleRewardResult = (MultipleRewardAdResult) getIntent().getSerializableExtra("EXTRA_MULTIPLE_REWARD");
        // This records whether the extra data came. Without it, the ad detail is built from
        // EXTRA_MULTIPLE_REWARD, so one of the two extras must be given.
        hasAdDetail = adDetail != null;
        if (!hasAdDetail) {
            adDetail = new MultipleRewardAdDataProxy(multipleRewardResult).convertSingleAdDetail();
        }
        // Passing true gives the experience reward, where the count-up ends. getIncreaseReward
        // passes false for the read's own reward, where it starts.
        reward = RewardConverter.getReward(adDetail.rewardMap, adDetail.icpmOne, adDetail.currentReadNum, true);
        tipView = findViewById(R.id.xlx_voice_tv_tip);
        confirmView = findViewById(R.id.xlx_voice_tv_confirm);
        backView = findViewById(R.id.xlx_voice_iv_back);
        countDownView = findViewById(R.id.xlx_voice_tv_expand_count_down);
        giveUpView = findViewById(R.id.xlx_voice_tv_give_up);
        rewardCountView = findViewById(R.id.xlx_voice_tv_reward_count);
        successAnimView = findViewById(R.id.xlx_voice_tv_reward);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        // The count shows the starting reward until the count-up runs.
        rewardCountView.setText(getIncreaseReward().getFormatRewardCount());
        // Confirm starts disabled, and this class never enables it.
        confirmView.setEnabled(false);
        confirmView.setOnClickListener(new InflationEnterClickListener(this));
        backView.setOnClickListener(new AskQuitClickListener(this));
        giveUpView.setOnClickListener(new GiveUpClickListener(this));
        giveUpView.setVisibility(View.GONE);
        audioStrategy = AudioPlayManager.getAudioStrategy();
        // This is paired with release in onDestroy.
        audioStrategy.init(this);
        countDownManager = new RewardExpandHelper(this, adDetail.logId, adDetail.tagId, new IncreaseRewardConfig());
        HashMap<String, Object> params = new HashMap<>();
        params.put("logId", adDetail.logId);
        params.put("tagId", adDetail.tagId);
        // The answer arrives after onCreate. Until something sets advertPageInfo it stays null,
        // and openSingleReward passes it as it is.
        AdRequestClient.Holder.INSTANCE.api.getExperiencePageInfo(RequestBodyUtil.create(params)).enqueue(new ExperiencePageCallback(this));
    }

    /** The read's own reward, where the count-up starts. */
    public AdReward getIncreaseReward() {
        return RewardConverter.getReward(adDetail.rewardMap, adDetail.icpmOne, adDetail.currentReadNum, false);
    }

    /** Goes on with the task to keep experiencing (no ad detail). */
    public static void continueExperience(SpeechVoiceMultipleRewardInflationEnterActivity activity) {
        // This does the same as openSingleReward.
        openSingleReward(activity);
    }

    /** The experience page of this reward. */
    public static void openSingleReward(SpeechVoiceMultipleRewardInflationEnterActivity activity) {
        Intent intent = new Intent(activity, SpeechVoiceMultipleRewardSingleActivity.class);
        intent.putExtra("data", activity.adDetail);
        intent.putExtra("EXTRA_ADVERT_PAGE_INFO", activity.advertPageInfo);
        // This marks the single page as entered from here; the mission continue page leaves it
        // false.
        intent.putExtra("EXTRA_FROM_ENTER", true);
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
