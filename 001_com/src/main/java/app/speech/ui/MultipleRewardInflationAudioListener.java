/*
 * Waits for audio to finish on the inflation entry page and then starts the reward count
 * animation. playEnd removes itself as the audio listener and runs the expand animation, whose
 * completion calls startRewardAnimation. That method shows the countdown, shows the give-up view
 * unless the activity has ad detail, and animates the reward count. MoneyAnimationUpdater handles
 * each frame and InflationEnterAnimatorListener handles the animator's lifecycle.
 */
package app.speech.ui;

import android.animation.ValueAnimator;
import android.view.View;

import app.helper.FormatUtils;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardInflationEnterActivity;

/**
 * 音频监听
 */
public class MultipleRewardInflationAudioListener implements IAudioListener {
    /**
     * 界面转发
     */
    public final ExperiencePageCallback holder;

    public MultipleRewardInflationAudioListener(ExperiencePageCallback holder) {
        this.holder = holder;
    }

    @Override
    public void playReady() {
    }

    @Override
    public void playEnd(int errorCode) {
        // A nonzero code means playback failed; only then are confirm and back restored. The
        // reward animation below runs in both cases.
        if (errorCode != 0) {
            holder.activity.confirmView.setEnabled(true);
            holder.activity.backView.setVisibility(View.VISIBLE);
        }


        //播放结束后清空回调
        holder.activity.audioStrategy.setAudioListener(null);

        //播放完再执行奖励动画
        SpeechVoiceMultipleRewardInflationEnterActivity activity = holder.activity;
        // The reward animation is passed as the completion callback, so it starts only after the
        // expand animation finishes.
        activity.countDownManager.playExpandAnimation(activity.audioStrategy, 0, () -> startRewardAnimation(activity));
    }

    /**
     * Static, so the callback needs only the activity; it can also be called on its own.
     */
    public static void startRewardAnimation(SpeechVoiceMultipleRewardInflationEnterActivity activity) {
        activity.countDownView.setVisibility(View.VISIBLE);
        if (!activity.hasAdDetail) {
            activity.giveUpView.setVisibility(View.VISIBLE);
        }
        float newCount = activity.reward.getRewardCount();
        // Whether the final value is a whole number is worked out once and passed to the frame
        // updater.
        boolean newWholeNumber = FormatUtils.isWholeNumber(newCount);
        // 奖励数量增加动画
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(
                activity.getIncreaseReward().getRewardCount(),
                newCount
        );
        valueAnimator.setDuration(800);
        valueAnimator.addUpdateListener(new MoneyAnimationUpdater(activity, newWholeNumber));
        valueAnimator.addListener(new InflationEnterAnimatorListener(activity));
        valueAnimator.start();
    }
}
