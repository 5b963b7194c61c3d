package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltara.speech.activity.BaseSpeechActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertInteract;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;
import com.meltara.speech.webview.WebViewController;

import app.speech.ui.InteractKeywordListener;
import app.speech.ui.InteractStrategyClickListener;
import app.speech.ui.IntroduceChangeUrlClickListener;
import app.speech.ui.IntroduceQuitClickListener;

/**
 * The interactive ad's page (advertType "4"): the ad's lottery H5 page, whose draw requests
 * (InteractKeywordListener) the server counts (interactCheck); the draws done show as "n/needed",
 * and the needed draws give the reward. The user may refresh the page, change to the next lottery
 * page, watch the strategy video, or quit (a tip first while draws are left).
 */
public class SpeechVoiceIntroduceWebViewActivity extends BaseSpeechActivity {
    public SingleAdDetailResult adDetail;
    public AdvertInteract interactConfig;
    public int interactIndex;
    public boolean interactChecking;
    public boolean rewardVerified;
    public boolean taskCompleted;
    public boolean refreshEnabled = true;
    public boolean changeUrlEnabled = true;
    public int userTimes;

    public WebView webView;
    public WebViewController webController;
    public TextView drawTipText;
    public View tipView;
    public TextView actionButton;
    public TextView countText;
    public ProgressBar progressBar;
    public View gestureView;
    public View targetView;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable showRunnable;
    public AnimationCreator.AnimationDisposable gestureAnimation;

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_introduce_web_view;
    }

    @Override
    public void initData() {
        adDetail = adResult;
        interactConfig = adDetail.advertInteract;
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.xlx_voice_web_view);
        drawTipText = findViewById(R.id.xlx_voice_tv_draw_tip);
        tipView = findViewById(R.id.xlx_voice_tv_tip);
        actionButton = findViewById(R.id.xlx_voice_tv_action);
        countText = findViewById(R.id.xlx_voice_tv_count);
        progressBar = findViewById(R.id.xlx_voice_pb_interact);
        gestureView = findViewById(R.id.xlx_voice_iv_gesture);
        targetView = findViewById(R.id.xlx_voice_tv_draw_tip);
        // The progress bar's maximum is the number of draws needed, e.g. 3.
        progressBar.setMax(interactConfig.getNeedTimes());
        // Shows draws done over draws needed, e.g. "0/3" at the start.
        countText.setText(String.format("%d/%d", userTimes, interactConfig.getNeedTimes()));
        // Names the next draw, one past those done, e.g. 1 at the start.
        drawTipText.setText(String.format("点我抽第%d次", userTimes + 1));
        ((TextView) tipView).setText(getString(R.string.xlx_voice_interact_tip, interactConfig.getNeedTimes()));
        webController = new WebViewController(webView);
    }

    @Override
    public void initListener() {
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new IntroduceQuitClickListener(this));
        findViewById(R.id.xlx_voice_tv_strategy).setOnClickListener(new InteractStrategyClickListener(this));
        actionButton.setOnClickListener(new IntroduceChangeUrlClickListener(this));
        webController.setPageListener(new InteractKeywordListener(this) {
            @Override
            public void onPageFinished(WebViewController controller, String url) {
                // A finished page load re-enables both refresh and changing the page.
                setRefreshEnabled(SpeechVoiceIntroduceWebViewActivity.this, true);
                setChangeUrlEnabled(SpeechVoiceIntroduceWebViewActivity.this, true);
            }
        });
    }

    @Override
    public void initEvent() {
        webController.loadUrl(getCurrentInteractUrl());
    }

    @Override
    public void onBackPressed() {
        // Back runs the same quit path as the close icon, including its tip.
        findViewById(R.id.xlx_voice_iv_close).performClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending show and disposes the guide animation, so neither acts on a destroyed
        // page.
        handler.removeCallbacksAndMessages(null);
        if (gestureAnimation != null) {
            gestureAnimation.dispose();
        }
    }

    public String getCurrentUrl() {
        return webView.getUrl();
    }

    public String getCurrentInteractUrl() {
        // interactIndex must stay within the interacts list.
        return interactConfig.getInteracts().get(interactIndex).getUrl();
    }

    public String getRefreshUrl() {
        // Refresh reloads the current lottery page, not whatever URL the WebView has navigated to
        // (getCurrentUrl).
        return getCurrentInteractUrl();
    }

    /** Back to the page before a draw: no check running, the guide hidden, the tip shown. */
    public void resetPage() {
        interactChecking = false;
        // The runnable is dropped from the handler and the field cleared, so a later reset skips
        // it.
        if (showRunnable != null) {
            handler.removeCallbacks(showRunnable);
            showRunnable = null;
        }
        if (gestureAnimation != null) {
            gestureAnimation.dispose();
            gestureAnimation = null;
        }
        gestureView.setVisibility(View.GONE);
        tipView.setVisibility(View.VISIBLE);
    }

    /** The needed draws are done: the reward is given, the page may be left. */
    public void onRewardVerified() {
        taskCompleted = true;
        // Brings the counter to the final draw count.
        countText.setText(String.format("%d/%d", userTimes, interactConfig.getNeedTimes()));
        drawTipText.setVisibility(View.GONE);
        ((TextView) tipView).setText(R.string.xlx_voice_interact_done);
        tipView.setVisibility(View.VISIBLE);
    }

    public static void setInteractChecking(SpeechVoiceIntroduceWebViewActivity activity, boolean checking) {
        activity.interactChecking = checking;
    }

    public static void setRefreshEnabled(SpeechVoiceIntroduceWebViewActivity activity, boolean enabled) {
        activity.refreshEnabled = enabled;
        // Refresh and page change share one button, so its enabled state is whichever of the two
        // setters ran last.
        activity.actionButton.setEnabled(enabled);
    }

    public static void setChangeUrlEnabled(SpeechVoiceIntroduceWebViewActivity activity, boolean enabled) {
        activity.changeUrlEnabled = enabled;
        activity.actionButton.setEnabled(enabled);
    }
}
