/*
 * Shows the experience-task guide: the reward count and name, requirement texts with underline and
 * strike-through ranges, and seconds experienced and remaining with a progress bar. bindData fills
 * the views from an ExperienceAdvertPageInfo. Confirm and sub-button taps go to handleAction. It
 * either plays a timed mask animation once per button and then reports a confirm click through
 * GuideDismissAnimationListener, or it reports the click at once. show waits until the host
 * activity is resumed by queuing a Runnable on host.pendingTasks. dismiss removes that Runnable
 * and disposes the gesture animation.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.helper.FormatUtils;
import app.helper.TextViewUtils2;
import app.helper.ToastUtil2;
import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.dialog.BaseDialog;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceUnderlineTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 任务体验引导界面
 */
public class ExperienceGuideDialog extends BaseDialog {

    public TextView rewardCountView, rewardNameView, experiencedTimesView;
    public TextView remainingTimesView, receiveButton;
    public XlxVoiceUnderlineTextView requirement1View, requirement2View;
    public TextView guideTipView;
    public ExperienceAdvertPageInfo pageInfo;
    public boolean isExperienced;
    public TextView confirmButton;
    public DialogInterface.OnClickListener onButtonClickListener;
    /**
     * Captures the inner text of a font tag with class 'under-line'. Callers use find(), so only
     * the first such tag counts.
     */
    public static final Pattern UNDERLINE_PATTERN = Pattern.compile("<font[^>]*?class='under-line'[^>]*?>(.*?)</font>");
    public static final Pattern STRIKE_THRU_PATTERN = Pattern.compile("<font[^>]*?class='strike-thru'[^>]*?>(.*?)</font>");
    public ProgressBar progressBar;
    public View requirement2Layout;
    /**
     * Remaining seconds copied from pageInfo in bindData. It stays -1 until info arrives, and the
     * sub-button toast shows it as-is.
     */
    public int surplusSeconds = -1;
    public View maskTip;
    public ImageView gestureImage;
    public View gestureLayout;
    public AnimatorSet animatorSet;
    public AnimationCreator.AnimationDisposable gestureAnimation;
    /**
     * When true, startGuideAnimation skips the mask and reports a confirm click at once, and the
     * raiders link is shown.
     */
    public final boolean singleButtonMode;
    public TextView raidersView;
    public TextView maskButton;
    public View maskView;

    /**
     * Keyed by button id (1 for confirm, 2 for the sub-button). An entry turns true once that
     * button has played its guide animation.
     */
    public SparseBooleanArray flags = new SparseBooleanArray();

    /**
     * Hides the gesture hint, then picks a path. If auto-dismiss applies (no pageInfo, or
     * show-guide type 1) and this button hasn't animated yet, it plays the guide animation and
     * marks the button. The mask tip shows only for button 2. Otherwise it reports a confirm click
     * directly. Example: with type 1, the first confirm tap animates and the second calls
     * onButtonClickListener straight away.
     */
    public static void handleAction(ExperienceGuideDialog dialog, int buttonId) {
        dialog.gestureLayout.setVisibility(View.GONE);
        boolean autoDismissEnable = dialog.pageInfo == null || dialog.pageInfo.getExperienceGuide().getShowGuideType() == 1;
        if (autoDismissEnable && !dialog.flags.get(buttonId)) {
            dialog.startGuideAnimation(new GuideDismissAnimationListener(dialog), buttonId == 2);
            dialog.flags.put(buttonId, true);
        } else {
            if (dialog.onButtonClickListener != null) {
                // Both buttons report confirmButton's id, so the listener gets the same id
                // whichever button was tapped.
                dialog.onButtonClickListener.onClick(dialog, dialog.confirmButton.getId());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventTracker.track(isExperienced ? "experience_page_view" : "unexperience_page_view");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The activity whose resumed flag and pendingTasks list decide when show() actually displays
     * the dialog.
     */
    public BaseActivity2 host;
    /**
     * The queued deferred show. It is non-null only while waiting for the host; dismiss dequeues
     * it.
     */
    public Runnable pendingShow;

    /**
     * Sets the layout, looks up every view and wires the close, confirm and sub-button handlers.
     * pageInfo stays null until bindData, and the handlers treat null as having no page
     * configuration.
     */
    public ExperienceGuideDialog(@NonNull BaseActivity2 context, boolean singleButtonMode, String raidersStr) {
        super(context, R.style.xlx_voice_dialog);
        // Back presses and outside taps don't close the dialog; the close button calls dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        host = context;
        this.singleButtonMode = singleButtonMode;

        setContentView(R.layout.xlx_voice_dialog_multiple_reward_experience_guide);

        maskView = findViewById(R.id.xlx_voice_mask_view);
        maskButton = findViewById(R.id.xlx_voice_mask_button);
        maskTip = findViewById(R.id.xlx_voice_mask_tip);
        confirmButton = findViewById(R.id.xlx_voice_tv_confirm);
        requirement1View = findViewById(R.id.xlx_voice_tv_require1);
        requirement2View = findViewById(R.id.xlx_voice_tv_require2);
        requirement2Layout = findViewById(R.id.xlx_voice_layout_require2);
        progressBar = findViewById(R.id.xlx_voice_pb_experience);
        progressBar.setEnabled(false);
        rewardCountView = findViewById(R.id.xlx_voice_tv_reward_count);
        rewardNameView = findViewById(R.id.xlx_voice_tv_reward_name);
        experiencedTimesView = findViewById(R.id.xlx_voice_tv_experienced_times);
        remainingTimesView = findViewById(R.id.xlx_voice_tv_remaining_times);
        receiveButton = findViewById(R.id.xlx_voice_tv_receive);
        gestureImage = findViewById(R.id.xlx_voice_iv_gesture);
        gestureLayout = findViewById(R.id.xlx_voice_layout_gesture);
        guideTipView = findViewById(R.id.xlx_voice_tv_guide_tip);
        raidersView = findViewById(R.id.xlx_voice_tv_raiders);
        // The underline comes from the paint flag, so it covers the whole raiders text without any
        // spans.
        raidersView.getPaint().setUnderlineText(true);
        raidersView.setVisibility(singleButtonMode ? View.VISIBLE : View.GONE);
        raidersView.setText(raidersStr);
        TextViewUtils2.enableMarquee(rewardNameView);
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.track(isExperienced ? "experience_page_click" : "unexperience_page_click");
                // Id 1 is the confirm button's key in flags.
                handleAction(ExperienceGuideDialog.this, 1);
            }
        });

        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.track(isExperienced ? "experience_drop_click" : "unexperience_drop_click");
                dismiss();
            }
        });

        receiveButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.track(isExperienced ? "experience_page_sub_click" : "unexperience_page_sub_click");
                ExperienceAdvertPageInfo pageInfo = ExperienceGuideDialog.this.pageInfo;
                // With pageInfo set and a sub-button click type other than 1, the tap only shows a
                // toast with surplusSeconds in place of ${duration}. With no pageInfo, or with
                // type 1, it runs the button-2 action.
                if (pageInfo != null && pageInfo.getExperienceGuide().getSubButtonClickType() != 1) {
                    ToastUtil2.showToastInternal(ExperienceGuideDialog.this.pageInfo.getExperienceGuide().getSubButtonClickTips()
                            .replace("${duration}", String.valueOf(surplusSeconds)), false);
                } else {
                    handleAction(ExperienceGuideDialog.this, 2);
                }
            }
        });
    }

    /**
     * Shows the mask and fades it in over 800 ms. A dots label loops every 1500 ms. A guide timer
     * runs for showGuideDuration seconds, or 3000 ms without pageInfo. When the timer ends,
     * GuideHideAnimationListener hides the mask and cancels the dots, and then the caller's
     * listener runs. In single-button mode none of this happens and a confirm click is reported
     * directly.
     */
    public final void startGuideAnimation(Animator.AnimatorListener listener, boolean showMaskTip) {
        if (singleButtonMode) {
            if (onButtonClickListener != null) {
                onButtonClickListener.onClick(this, confirmButton.getId());
            }
            return;
        }

        maskTip.setVisibility(showMaskTip ? View.VISIBLE : View.GONE);
        maskView.setVisibility(View.VISIBLE);
        // A clickable view consumes the taps that land on it, so taps on the mask don't pass
        // through while it is visible.
        maskView.setClickable(true);
        maskButton.setVisibility(View.VISIBLE);
        
        ValueAnimator fadInAnimator = ValueAnimator.ofFloat(0f, 1f);
        fadInAnimator.setDuration(800);
        fadInAnimator.addUpdateListener(new AlphaUpdateListener(this));
        fadInAnimator.start();

        ValueAnimator dotsAnimator = ValueAnimator.ofInt(0, 4);
        dotsAnimator.setDuration(1500);
        dotsAnimator.setRepeatCount(ValueAnimator.INFINITE);
        dotsAnimator.addUpdateListener(new DotsAnimationUpdateListener(this));
        dotsAnimator.start();

        guideAnimator = ValueAnimator.ofFloat(0, 1);
        // Example: a showGuideDuration of 5 gives 5000 ms; the 1000L factor makes the
        // multiplication run in long.
        guideAnimator.setDuration(pageInfo != null ? pageInfo.getExperienceGuide().getShowGuideDuration() * 1000L : 3000);
        // The hide listener is added before the caller's, so it runs first: the mask is already
        // gone when the confirm click is reported.
        guideAnimator.addListener(new GuideHideAnimationListener(this, dotsAnimator));
        guideAnimator.addListener(listener);
        guideAnimator.start();
    }

    /**
     * The most recent guide timer started by startGuideAnimation.
     */
    public Animator guideAnimator;

    /**
     * Reward count and name are set on every call. Everything else happens only for non-null info,
     * which also replaces pageInfo and surplusSeconds. Null info leaves earlier page data in
     * place.
     */
    public void bindData(ExperienceAdvertPageInfo info, AdReward adReward) {
        rewardCountView.setText(FormatUtils.formatFloat(adReward.getRewardCount()));
        rewardNameView.setText(adReward.getRewardName());
        if (info != null) {
            pageInfo = info;
            surplusSeconds = pageInfo.getSurplusNeedSeconds();
            setRequirementText(requirement1View, pageInfo.getExperienceGuide().getTaskRequirement1());
            setRequirementText(requirement2View, pageInfo.getExperienceGuide().getTaskRequirement2());
            // ${rewardName} is replaced with adReward's reward info, not with the reward name
            // shown above.
            receiveButton.setText(info.getExperienceGuide().getSubButton()
                    .replace("${rewardName}", adReward.getRewardInfo()));
            guideTipView.setText(pageInfo.getExperienceGuide().getGuideTip());
            // The remaining seconds feed both the progress texts and the confirm button label.
            updateProgress(pageInfo.getExperienceGuide().getButton(), info.getSurplusNeedSeconds());
        }
    }

    @Override
    public void dismiss() {
        // Clearing the reference lets a later showGesture create a fresh animation instead of
        // reusing the disposed one.
        if (gestureAnimation != null) {
            gestureAnimation.dispose();
            gestureAnimation = null;
        }
        gestureLayout.setVisibility(View.GONE);

        // Dequeues a deferred show, so a dialog dismissed before its host resumed never appears
        // afterwards.
        if (pendingShow != null) {
            host.pendingTasks.remove(pendingShow);
            pendingShow = null;
        }

        // Runs after the teardown above, so the gesture animation and pending show are cleared
        // even if the base dismiss fails.
        super.dismiss();
    }

    @Override
    public void show() {
        // Window size and an 80% dim are applied before either show path. Failures here are
        // ignored and showing still goes ahead.
        try {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.dimAmount = 0.8f;
            getWindow().setAttributes(layoutParams);
        } catch (Exception e) {

        }

        // host 尚未恢复时，延后到恢复后再显示
        if (host.resumed) {
            super.show();
        } else {
            pendingShow = new Runnable() {
                @Override
                public void run() {
                    // Cleared first, so dismiss no longer treats this show as pending once it has
                    // run.
                    pendingShow = null;
                    // The qualified super call reaches the parent show and skips this override's
                    // resumed check, which would otherwise queue the task again.
                    ExperienceGuideDialog.super.show();
                }
            };

            host.pendingTasks.add(pendingShow);
        }

    }

    /**
     * Finds the first under-line tag, locates its inner text in the HTML-rendered plain text and
     * marks that range. Example: "Read <font class='under-line'>5 min</font>" renders "Read 5
     * min"; the target "5 min" sits at index 5, giving range 5 to 10. indexOf uses the first
     * occurrence in the rendered text.
     */
    public final void setUnderline(XlxVoiceUnderlineTextView view, String str) {
        Matcher matcher = UNDERLINE_PATTERN.matcher(str);
        if (matcher.find()) {
            String target = matcher.group(1);
            int startIndex = Html.fromHtml(str).toString().indexOf(target);
            view.setUnderLinePoint(new XlxVoiceUnderlineTextView.Range(startIndex, startIndex + target.length()));
        }
    }

    /**
     * Renders str as HTML into view and applies any underline. If a strike-thru tag is present,
     * the measurement is deferred until after layout. It then checks on requirement2View whether
     * the struck text spans two lines, and if so puts a line break before the tag and re-renders.
     * The strike range is then set.
     */
    public final void setRequirementText(XlxVoiceUnderlineTextView view, String str) {
        view.setText(Html.fromHtml(str));
        setUnderline(view, str);
        Matcher matcher = STRIKE_THRU_PATTERN.matcher(str);
        if (matcher.find()) {
            // Posted because getLayout() returns null until the view has been laid out, and line
            // positions are needed here.
            requirement2View.post(new Runnable() {
                @Override
                public void run() {
                    String target = matcher.group(1);
                    int startIndex = Html.fromHtml(str).toString().indexOf(target);
                    // startIndex is -1 when the inner text isn't found in the rendered text; no
                    // strike range is set then.
                    if (startIndex >= 0) {
                        // 判断是否在一行上
                        boolean sameLine = requirement2View.getLayout().getLineForOffset(startIndex)
                                == requirement2View.getLayout().getLineForOffset(startIndex + target.length());

                        if (!sameLine) {
                            String wrapped = str.replace(matcher.group(), "<br/>" + matcher.group());
                            // The inserted <br/> renders as one newline character before the
                            // struck text, so the range moves right by one.
                            startIndex = startIndex + 1;
                            requirement2View.setText(Html.fromHtml(wrapped));
                            setUnderline(view, wrapped);
                        }

                        requirement2View.setStrikeThruPoint(new XlxVoiceUnderlineTextView.Range(startIndex, startIndex + target.length()));
                    }
                }
            });
        }
    }

    /**
     * Experienced seconds are taskNeedSeconds minus remainingSeconds. Example: with 60 needed and
     * 45 remaining, 15 are experienced, the percentage is 0.25 and the progress is 25. pageInfo
     * must already be set.
     */
    @SuppressLint("DefaultLocale")
    public final void updateProgress(String buttonTipTmpl, int remainingSeconds) {
        int seconds = pageInfo.getTaskNeedSeconds() - remainingSeconds;
        experiencedTimesView.setText(Html.fromHtml(String.format("已体验<font color='#FF295B'>%d</font>秒", seconds)));
        remainingTimesView.setText(Html.fromHtml(String.format("剩余<font color='#FF295B'>%d</font>秒", remainingSeconds)));
        // Uses the same ${duration} placeholder as the continue-button and sub-button texts.
        confirmButton.setText(buttonTipTmpl.replace("${duration}", String.valueOf(remainingSeconds)));
        // 计算当前进度百分比
        float percentage = seconds * 1f / pageInfo.getTaskNeedSeconds();
        // The int cast truncates, so 0.259 becomes 25.
        progressBar.setProgress((int) (percentage * 100));
    }

    /**
     * Shows the gesture hint, with the guide tip only when requested. The animation is created
     * once and reused until dismiss disposes it.
     */
    public void showGesture(boolean showContinueButtonTip) {
        guideTipView.setVisibility(showContinueButtonTip ? View.VISIBLE : View.GONE);
        gestureLayout.setVisibility(View.VISIBLE);
        Resources res = getContext().getResources();
        if (gestureAnimation == null) {
            gestureAnimation = AnimationCreator.createGestureAnimation(
                    gestureLayout,
                    gestureImage,
                    res.getDimensionPixelOffset(R.dimen.xlx_voice_dp_7),
                    - res.getDimensionPixelOffset(R.dimen.xlx_voice_dp_30)
            );
        }
    }
}
