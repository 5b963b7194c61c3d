package app.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.dialog.RewardQuitTipDialog;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.net.RequestBodyUtil;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.IncreaseRewardConfig;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

import java.util.HashMap;

import f4.RequestCallback;
import k4.AdRequestClient;

/**
 * 膨胀奖励倒计时及点亮动画
 */
public class RewardExpandHelper {

    /**
     * Host activity; its resumed flag and pendingTasks decide whether the expiry dialog shows at
     * once or later.
     */
    public BaseActivity2 activity;

    public String logId;

    public String tagId;

    public CountDownTimer countDownTimer;

    public IncreaseRewardConfig rewardConfig;

    /**
     * rewardConfig supplies every dialog text, reminder text and audio URL, so it must not be
     * null.
     */
    public RewardExpandHelper(BaseActivity2 activity, String logId, String tagId, IncreaseRewardConfig rewardConfig) {
        this.activity = activity;
        this.logId = logId;
        this.tagId = tagId;
        this.rewardConfig = rewardConfig;
    }

    /**
     * 启动倒计时点亮
     */
    public void startCountDown(long countDownTime) {
        // This helper only drives the countdown when the current layout has this text view; other
        // layouts skip it.
        TextView textView = activity.findViewById(R.id.xlx_voice_tv_expand_count_down);
        if (textView == null) {
            // 没有显示点亮时间的UI
            return;
        }

        // Only one timer runs at a time, so a restart never leaves two timers both reporting
        // expiry.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // countDownTime is an absolute deadline on the elapsedRealtime clock, not a length, so
        // time spent in the background still counts. A deadline already passed gives zero or less,
        // and the timer then finishes almost at once.
        long machineTime = countDownTime - SystemClock.elapsedRealtime();

        countDownTimer = new CountDownTimer(machineTime, 1000) {
            @SuppressLint("DefaultLocale")
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds are truncated. For example, 3725900 ms gives 3725 s, shown as
                // 01:02:05.
                int second = (int) (millisUntilFinished / 1000);

                int h = second / 3600;
                int m = second / 60 % 60;
                int s = second % 60;

                textView.setText(String.format("%02d:%02d:%02d 后膨胀奖励失效", h, m, s));
            }

            @Override
            public void onFinish() {
                // Clear the field first so cancelCountDown after expiry does nothing and a later
                // start needs no cancel.
                countDownTimer = null;

                // 上报倒计时结束
                AdRequestClient requester = AdRequestClient.Holder.INSTANCE;
                HashMap params = new HashMap<>();
                params.put("logId", logId);
                params.put("tagId", tagId);
                // Fire-and-forget report; the empty callback ignores both success and failure.
                requester.api.reportExpandExpired(RequestBodyUtil.create(params)).enqueue(new RequestCallback<>());

                // 点亮时间到了
                showExpiredDialog();
            }
        };
        countDownTimer.start();
    }

    /**
     * Shows the expiry dialog, whose one button closes every activity in the stack.
     */
    public final void showExpiredDialog() {
        RewardQuitTipDialog rewardQuitTipDialog = new RewardQuitTipDialog(activity);
        rewardQuitTipDialog.tvTitle.setText(rewardConfig.getExpiredDialogTip());
        rewardQuitTipDialog.tvContent.setText(rewardConfig.getExpiredDialogContent());
        rewardQuitTipDialog.tvConfirm.setText(rewardConfig.getExpiredDialogButton());
        rewardQuitTipDialog.tvDialogTitle.setText(rewardConfig.getExpiredDialogTitle());
        // Only one action is offered, so the secondary button is hidden.
        rewardQuitTipDialog.tvExit.setVisibility(View.GONE);
        DebouncedClickListener listener = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                rewardQuitTipDialog.dismiss();
                ActivityStack.ActivityStackHolder.instance.closeAllActivities();
            }
        };
        final Runnable task = () -> rewardQuitTipDialog.show();
        rewardQuitTipDialog.findViewById(R.id.xlx_voice_confirm_click).setOnClickListener(listener);
        // Showing a dialog while the activity is not in the foreground is avoided. The task is
        // queued for the activity to run when it resumes.
        if (activity.resumed) {
            rewardQuitTipDialog.show();
        } else {
            // 页面不可见时，延后显示
            activity.pendingTasks.add(task);
        }
    }

    /**
     * 播放点亮动画
     */
    public void playExpandAnimation(IAudioStrategy iAudioStrategy, long delayTime, Runnable onStart) {
        // The overlay is inflated without attaching; it is added to the content root only when the
        // first animation really starts, so during the start delay nothing covers the screen.
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        View view = activity.getLayoutInflater().inflate(R.layout.xlx_voice_layout_multiple_reward_expand,
                contentView, false);
        // A clickable overlay takes the touches, so views underneath cannot be tapped while it is
        // shown.
        view.setClickable(true);
        View layoutInfo = view.findViewById(R.id.xlx_voice_layout_expand_info);
        View imgBg = view.findViewById(R.id.xlx_voice_iv_expand_up);
        TextView tvInfo = view.findViewById(R.id.xlx_voice_tv_expand_info);
        tvInfo.setText(rewardConfig.getReminderTip1());

        // Keyframes over a 2000 ms run: scale goes 0.2 to 1 in the first 200 ms, holds until 1800
        // ms, then shrinks to 0.4. Alpha uses keyframe5 for the end, so it fades to 0 instead of
        // 0.4.
        Keyframe keyframe1 = Keyframe.ofFloat(0f, 0.2f);
        Keyframe keyframe2 = Keyframe.ofFloat(0.1f, 1f);
        Keyframe keyframe3 = Keyframe.ofFloat(0.9f, 1f);
        Keyframe keyframe4 = Keyframe.ofFloat(1f, 0.4f);

        Keyframe keyframe5 = Keyframe.ofFloat(1f, 0f);

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe("scaleX", keyframe1, keyframe2, keyframe3, keyframe4);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe("scaleY", keyframe1, keyframe2, keyframe3, keyframe4);
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofKeyframe("alpha", keyframe1, keyframe2, keyframe3, keyframe5);

        /**
         * 弹出动画
         */
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(layoutInfo, scaleX, scaleY, alphaHolder);
        animator.setDuration(2000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The clone below copies this listener. The identity check keeps the clone from
                // adding the view a second time, which would throw because the view already has a
                // parent.
                if (animator == animation) {
                    contentView.addView(view);
                    if (!TextUtils.isEmpty(rewardConfig.getReminderTip1AudioUrl())) {
                        iAudioStrategy.play(rewardConfig.getReminderTip1AudioUrl());
                    }
                }
            }
        });

        // The second pass replays the same pop-up with the second reminder text. It starts 200 ms
        // after the first one ends.
        Animator animatorReverse = animator.clone();
        animatorReverse.setStartDelay(200);
        animatorReverse.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The background image shows only during the first pass.
                imgBg.setVisibility(View.GONE);
                tvInfo.setText(rewardConfig.getReminderTip2());
                if (!TextUtils.isEmpty(rewardConfig.getReminderTip2AudioUrl())) {
                    iAudioStrategy.play(rewardConfig.getReminderTip2AudioUrl());
                }
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        // Fires after both passes, or on cancel. Removing the overlay here means the onStart
        // callback runs only once the screen is uncovered.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                contentView.removeView(view);
                if (onStart != null) {
                    onStart.run();
                }
            }
        });

        // delayTime only delays the first pass. The 200 ms gap comes from the clone's own start
        // delay.
        animatorSet.setStartDelay(delayTime);
        animatorSet.playSequentially(animator, animatorReverse );
        animatorSet.start();
    }

    /**
     * 停止倒计时
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
