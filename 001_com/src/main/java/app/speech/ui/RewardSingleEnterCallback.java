/*
 * Handles the page-info response for the single-enter page. It stores the info, shows the enter
 * tip and plays the reward audio. When rewardAfterAudio is set, it first registers
 * MultipleRewardSingleAudioListener so the reward animation follows playback. On error it runs the
 * base handling and then re-enables the page controls.
 */
package app.speech.ui;

import com.meltara.speech.net.ApiError;
import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;

public class RewardSingleEnterCallback extends ApiCallback<ExperienceAdvertPageInfo> {

    /**
     * 当前界面
     */
    public final SpeechVoiceMultipleRewardSingleEnterActivity activity;


    public RewardSingleEnterCallback(SpeechVoiceMultipleRewardSingleEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ExperienceAdvertPageInfo response) {

        activity.pageInfo = response;
        activity.enterTipView.setText(response.getEnterTip());

        if (activity.rewardAfterAudio) {

            // The listener is attached before play() so the end of this playback is always
            // delivered to it.
            activity.audioStrategy.setAudioListener(new MultipleRewardSingleAudioListener(this));
        }
        activity.audioStrategy.play(response.getVoiceUrlNoReadingReward());


    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        SpeechVoiceMultipleRewardSingleEnterActivity.setControlsEnabled(this.activity, true);
    }
}
