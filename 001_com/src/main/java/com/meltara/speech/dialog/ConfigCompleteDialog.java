/*
 * Full-screen, non-cancelable dialog that announces a finished task reward and holds its confirm
 * button behind a countdown driven by RewardDialogBase hooks. Callers fill it through showReward
 * and showCompleteConfig. Once the window is attached, a posted entry animation shrinks the reward
 * texts and then grows the tip section. onCountDownStart disables the button, onTick2 appends the
 * remaining seconds to confirmText, and onCountDownFinish re-enables it with the bare label. A
 * confirm tap logs an event unless isGuideShown is set, then calls close().
 */
package com.meltara.speech.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.IAdData;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;

public class ConfigCompleteDialog extends RewardDialogBase {

    public TextView confirmButton;
    /**
     * Base label for the confirm button. onCountDownFinish and onTick2 both build on it, and
     * showCompleteConfig can replace it.
     */
    public String confirmText = "知道了";
    public View rewardLayout;
    public View tipLayout;
    public TextView rewardCountView;
    public TextView rewardUnitView;
    public TextView extendedRewardView;
    public TextView uninstallTipView;
    public TextView extendedRewardTipView;

    public ConfigCompleteDialog(@NonNull Context context) {
        super(context, R.style.xlx_voice_dialog);
        setContentView(R.layout.xlx_voice_dialog_multiple_reward_task_complete_uninstall_tips);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        initViews();
    }

    @Override
    public void onCountDownStart() {
        // Only disables the button. onCountDownFinish later forces the alpha back to 1.
        confirmButton.setEnabled(false);
    }

    @Override
    public void onCountDownFinish() {
        confirmButton.setEnabled(true);
        confirmButton.setAlpha(1);
        confirmButton.setText(confirmText);
    }

    @Override
    public void onTick2(long millisUntilFinished) {
        // Seconds are rounded, not truncated: 2600 ms left shows 知道了(3) and 2400 ms shows 知道了(2).
        confirmButton.setText(confirmText + "(" + Math.round(millisUntilFinished / 1000f) + ")");
    }

    @Override
    public void show() {
        // Any exception from super.show() or from the attribute update is swallowed, so a failed
        // show raises no error and the window may keep its default size.
        try {
            super.show();
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(attributes);
        }catch (Throwable e){}
    }

    public void showReward(AdReward reward) {
        rewardCountView.setText(reward.getFormatRewardCount());
        rewardUnitView.setText(reward.getRewardName());


        // 名字最大宽度
        float maxWidth = getContext().getResources().getDimension(R.dimen.xlx_voice_dp_100);
        // 文字初始宽度
        float currentWidth = rewardUnitView.getPaint().measureText(reward.getRewardName());
        // Shrinks the text one pixel per pass. A name measuring 130px against a 100px limit keeps
        // losing 1px of text size until it measures at most 100px. The loop also returns early
        // once the size falls below the dp_26 dimension, even if the text is still wider than the
        // limit.
        while (currentWidth > maxWidth) {
            // 减小1像素
            rewardUnitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rewardUnitView.getTextSize() - 1);

            // 重新测量宽度
            currentWidth = rewardUnitView.getPaint().measureText(reward.getRewardName());

            // 缩的太小了，不要再缩了
            if (rewardUnitView.getTextSize() < getContext().getResources().getDimension(R.dimen.xlx_voice_dp_26)) {
                return;
            }
        }
    }

    /**
     * With a config, four texts come from it and confirmText follows the button label. With null,
     * adData must be non-null, and only the two tip texts get fallback values while the extended
     * reward title and the button keep their layout text.
     */
    public void showCompleteConfig(ExperienceAdvertPageInfo.CompleteDialogConfigDTO config, IAdData adData) {
        if (config != null) {
            extendedRewardView.setText(config.getExtendedRewardTitle());
            extendedRewardTipView.setText(Html.fromHtml(config.getExtendedRewardTip()));
            uninstallTipView.setText(config.getUninstallTip());
            confirmButton.setText(config.getButton());

            // Keeping confirmText in step means a later onCountDownFinish or countdown shows the
            // configured label, not "知道了".
            this.confirmText = config.getButton();
        } else {
            extendedRewardTipView.setText(Html.fromHtml("明天还可获得<font color='#FF295B'>体验奖励</font>！"));
            uninstallTipView.setText(String.format("不要卸载【%s】", adData.getAdName()));
        }

    }

    /**
     * Runs from the constructor after setContentView, so findViewById can find these views. The
     * countdown hooks, showReward, showCompleteConfig and the entry animation all rely on these
     * fields being set.
     */
    public final void initViews() {
        setCancelable(false);

        confirmButton = findViewById(R.id.xlx_voice_tv_confirm);
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (!isGuideShown) {
                    EventTracker.track("experiencereward_page_click");
                }
                close();
            }
        });

        rewardLayout = findViewById(R.id.xlx_voice_layout_reward);
        tipLayout = findViewById(R.id.xlx_voice_layout_tip);
        rewardCountView = findViewById(R.id.xlx_voice_tv_reward_count);
        rewardUnitView = findViewById(R.id.xlx_voice_tv_reward_unit);
        extendedRewardView = findViewById(R.id.xlx_voice_tv_extended_reward);
        uninstallTipView = findViewById(R.id.xlx_voice_tv_uninstall_tip);
        extendedRewardTipView = findViewById(R.id.xlx_voice_tv_extended_reward_tip);


    }

    /**
     * Two 400 ms animations run one after the other: the reward animation after an 800 ms start
     * delay, then the tip animation. textSize is captured once here, so the unit text shrinks from
     * whatever size showReward left it at down to dp_26.
     */
    public final void startEntryAnimation() {

        ValueAnimator rewardAnim = ValueAnimator.ofFloat(0, 1);
        rewardAnim.setDuration(400);
        float textSize = rewardUnitView.getTextSize();
        rewardAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Resources res = getContext().getResources();
                float fraction = animation.getAnimatedFraction();
                // At fraction 0 the count text is dp_52, and at fraction 1 it is dp_52 minus
                // dp_17. The top margin likewise goes from dp_31 down by dp_11.
                rewardCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.xlx_voice_dp_52) - res.getDimensionPixelSize(R.dimen.xlx_voice_dp_17) * fraction);
                rewardUnitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - (textSize - res.getDimensionPixelSize(R.dimen.xlx_voice_dp_26)) * fraction);
                ViewGroup.MarginLayoutParams rewardParams = (ViewGroup.MarginLayoutParams) rewardLayout.getLayoutParams();
                rewardParams.topMargin = (int) (res.getDimensionPixelSize(R.dimen.xlx_voice_dp_31) - res.getDimensionPixelSize(R.dimen.xlx_voice_dp_11) * fraction);
                rewardLayout.setLayoutParams(rewardParams);
            }
        });

        rewardAnim.setStartDelay(800);

        ViewGroup parent = (ViewGroup) tipLayout.getParent();
        // Measures the tip section at the parent's exact width with unbounded height to get its
        // natural height before it grows. A parent not yet measured would give width 0 here.
        tipLayout.measure(View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int height = tipLayout.getMeasuredHeight();

        ValueAnimator tipAnim = ValueAnimator.ofFloat(0, 1);
        tipAnim.setDuration(400);
        tipAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Made visible as the animation starts, so the section appears growing from height
                // 0 and alpha 0.
                tipLayout.setVisibility(View.VISIBLE);
            }
        });
        tipAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // If measuring gave 0, the section is only made visible and its layout height is
                // left untouched. Otherwise a 200px tip is 100px tall and half opaque at fraction
                // 0.5.
                if (height > 0) {
                    ViewGroup.LayoutParams tipParams = tipLayout.getLayoutParams();
                    tipParams.height = (int) (height * fraction);
                    tipLayout.setLayoutParams(tipParams);
                    tipLayout.setAlpha(fraction);
                }
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(rewardAnim, tipAnim);
        animatorSet.start();

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted to the content view so the animation runs after attachment, when tipLayout's
        // parent can report a measured width.
        findViewById(R.id.xlx_voice_cl_content).post(this::startEntryAnimation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page-view event is skipped when isGuideShown is set, the same rule the confirm click
        // follows.
        if (!isGuideShown) {
            EventTracker.track("experiencereward_page_view");
        }
    }
}
