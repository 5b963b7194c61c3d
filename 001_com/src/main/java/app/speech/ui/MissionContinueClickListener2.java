/*
 * Handles the give-up action on the mission continue page. Each click is tracked and shows
 * DialogHelper's give-up tip with the tag id, the tip text with the reward filled in, and the
 * audio strategy. Unlike GiveUpClickListener, no hasAdDetail check comes first.
 */
package app.speech.ui;

import android.view.View;

import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;

import app.dialog.DialogHelper;

public class MissionContinueClickListener2 extends DebouncedClickListener {
    public final SpeechVoiceMultipleRewardMissionContinueActivity activity;

    @Override
    public void onDebouncedClick(View view) {
        EventTracker.track("keepexperience_ask_drop_click");
        ExperienceAdvertPageInfo experienceAdvertPageInfo = this.activity.advertPageInfo;
        // advertPageInfo's give-up tip is used when present, otherwise the built-in default.
        // ${rewardName} is replaced with the reward's info text in either case.
        DialogHelper.DialogHelperHolder.instance.showGiveUpTip(this.activity, this.activity.multipleRewardResult.getTagId(), (experienceAdvertPageInfo != null ? experienceAdvertPageInfo.getGiveUpQuitTip() : "${rewardName}已被您放弃，正在重新获取语音红包").replace("${rewardName}", this.activity.reward.getRewardInfo()), this.activity.audioStrategy);
    }

    public MissionContinueClickListener2(SpeechVoiceMultipleRewardMissionContinueActivity speechVoiceMultipleRewardMissionContinueActivity) {
        this.activity = speechVoiceMultipleRewardMissionContinueActivity;
    }
}
