/*
 * Follows the same flow for the single-enter page. When audio ends, the listener removes itself,
 * restores the controls if playback failed, and runs the expand animation. Its completion calls
 * startRewardAnimation, which shows the countdown and animates the count from the increase reward
 * to the full reward over 800 ms. Frames go to RewardValueUpdateListener and lifecycle events to
 * EnterAnimatorListener.
 */
package app.speech.ui;

import android.animation.ValueAnimator;
import android.view.View;

import app.helper.FormatUtils;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;

/**
 * 语音
 */
public class MultipleRewardSingleAudioListener implements IAudioListener {
    /**
     * 回调
     */
    public final RewardSingleEnterCallback callback;


    public MultipleRewardSingleAudioListener(RewardSingleEnterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void playReady() {

    }

    @Override
    public void playEnd(int errorCode) {
        if (errorCode != 0) {
            // Controls are re-enabled only when playback reports a nonzero error code; the reward
            // animation still follows either way.
            SpeechVoiceMultipleRewardSingleEnterActivity.setControlsEnabled(callback.activity, true);
        }

        //音频播放完成后，再执行奖励动画
        callback.activity.audioStrategy.setAudioListener(null);
        // The activity is held in a local variable so the lambda captures it directly rather than
        // this listener.
        SpeechVoiceMultipleRewardSingleEnterActivity activity = callback.activity;
        activity.countDownManager.playExpandAnimation(activity.audioStrategy, 0, () -> startRewardAnimation(activity));
    }

    /**
     * Unlike the inflation page, there is no give-up view to show here; only the countdown is
     * revealed before counting starts.
     */
    public static void startRewardAnimation(SpeechVoiceMultipleRewardSingleEnterActivity activity) {
        activity.countDownView.setVisibility(View.VISIBLE);
        float newCount = activity.reward.getRewardCount();
        boolean newWholeNumber = FormatUtils.isWholeNumber(newCount);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(activity.getIncreaseReward().getRewardCount(), newCount);
        valueAnimator.setDuration(800);
        valueAnimator.addUpdateListener(new RewardValueUpdateListener(activity, newWholeNumber));
        valueAnimator.addListener(new EnterAnimatorListener(activity));

        valueAnimator.start();
    }
}
