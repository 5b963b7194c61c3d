/*
 * Handles the give-up action on the inflation entry page. Unless the activity has an ad detail, it
 * tracks the click and shows DialogHelper's give-up tip with the tag id, tip text and audio
 * strategy.
 */
package app.speech.ui;

import android.view.View;

import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardInflationEnterActivity;

import app.dialog.DialogHelper;

public class GiveUpClickListener extends DebouncedClickListener {
    public final SpeechVoiceMultipleRewardInflationEnterActivity activity;

    public GiveUpClickListener(SpeechVoiceMultipleRewardInflationEnterActivity speechVoiceMultipleRewardInflationEnterActivity) {
        this.activity = speechVoiceMultipleRewardInflationEnterActivity;
    }

    @Override
    public void onDebouncedClick(View view) {
        // With hasAdDetail true the click does nothing at all, not even tracking.
        if (this.activity.hasAdDetail) {
            return;
        }
        EventTracker.track("keepexperience_ask_drop_click");
        ExperienceAdvertPageInfo experienceAdvertPageInfo = this.activity.advertPageInfo;
        // The tip text comes from advertPageInfo when present, otherwise from the built-in
        // default. In either case ${rewardName} is replaced with the reward's info text.
        DialogHelper.DialogHelperHolder.instance.showGiveUpTip(this.activity, this.activity.multipleRewardResult.getTagId(), (experienceAdvertPageInfo != null ? experienceAdvertPageInfo.getGiveUpQuitTip() : "${rewardName}已被您放弃，正在重新获取语音红包").replace("${rewardName}", this.activity.reward.getRewardInfo()), this.activity.audioStrategy);
    }
}
