/*
 * Takes the advert page info fetched for the inflation entry page, stores it on the activity,
 * shows its entry tip and starts the spoken audio.
 */
package app.speech.ui;

import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardInflationEnterActivity;

public class ExperiencePageCallback extends ApiCallback {
    public final SpeechVoiceMultipleRewardInflationEnterActivity activity;

    public ExperiencePageCallback(SpeechVoiceMultipleRewardInflationEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        ExperienceAdvertPageInfo result = (ExperienceAdvertPageInfo) o;
        activity.advertPageInfo = result;
        activity.tipView.setText(result.getEnterTip());

        // The end-of-audio listener is attached only when increased reward is enabled, and it is
        // set before play is called.
        if (activity.increaseRewardEnabled) {
            // 对播报语音结束的播放监听
            activity.audioStrategy.setAudioListener(new MultipleRewardInflationAudioListener(this));
        }
        // Pages with ad detail play the voice URL that has no reading reward, and the other pages
        // play the regular one.
        activity.audioStrategy.play(activity.hasAdDetail?result.getVoiceUrlNoReadingReward(): result.getVoiceUrl());
    }
}
