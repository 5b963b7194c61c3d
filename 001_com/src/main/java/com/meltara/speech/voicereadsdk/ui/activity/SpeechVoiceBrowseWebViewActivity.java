package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.meltara.speech.activity.BaseSpeechActivity;
import com.meltara.speech.net.RequestBodyUtil;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertBrowse;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.webview.WebViewController;

import java.util.Collections;

import app.speech.ui.BrowseCheckCallback;
import app.speech.ui.BrowseQuitClickListener;
import app.speech.ui.BrowseWebViewClient;
import k4.AdRequestClient;

/**
 * The browse ad's page (advertType "6"): the ad's page, browsed for the ad's seconds. The time
 * counts down only while the user scrolls the page (BrowseTouchListener): a vertical scroll starts
 * it, lifting the finger stops it and a tip asks to go on. At zero the server checks the browse
 * (browseCheck); a passed check gives the reward, a failed one shows a retry.
 */
public class SpeechVoiceBrowseWebViewActivity extends BaseSpeechActivity {
    /** Page states: waiting for a scroll, counting, done. */
    public static final int STATE_WAITING = 1;
    /**
     * The state starts at 0, which is none of these, so scrolls and pauses do nothing until
     * startBrowsing.
     */
    public static final int STATE_COUNTING = 2;
    public static final int STATE_DONE = 3;
    /**
     * A tick every 200 ms updates the display about five times a second. Time is taken from the
     * clock, not from this step, so a late tick neither gains nor loses time.
     */
    public static final long TICK_MS = 200L;

    public SingleAdDetailResult adDetail;
    public AdvertBrowse browseConfig;
    /** 0 browsing, 2 check failed (retry), 3 done. */
    public int browseState;
    public int rewardState;
    public boolean countdownPaused;
    public boolean playbackPaused;
    public boolean countdownStarted;
    public boolean pageLoaded;
    public long remainingTime;
    public long lastTickTime;
    public int slideGuideCount;
    public PageState pageState = new PageState();

    public WebView webView;
    public WebViewController webController;
    public TextView countDownView;
    public View errorView;
    public View retryView;
    public View firstTipView;
    public View secondTipView;
    public View slideGuideView;
    public Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable tick = this::onTick;

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_browse_web_view;
    }

    @Override
    public void initData() {
        adDetail = adResult;
        browseConfig = adDetail.advertBrowse;
        // Seconds to milliseconds in long arithmetic, e.g. 15 s gives 15000 ms.
        remainingTime = browseConfig.getBrowseSeconds() * 1000L;
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.xlx_voice_web_view);
        countDownView = findViewById(R.id.xlx_voice_tv_count_down);
        errorView = findViewById(R.id.xlx_voice_layout_error);
        retryView = findViewById(R.id.xlx_voice_tv_retry);
        firstTipView = findViewById(R.id.xlx_voice_tv_first_tip);
        secondTipView = findViewById(R.id.xlx_voice_tv_second_tip);
        slideGuideView = findViewById(R.id.xlx_voice_layout_slide_guide);
        webController = new WebViewController(webView);
        // Shows the full time before the page loads, e.g. 15.
        showRemaining();
    }

    @Override
    public void initListener() {
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new BrowseQuitClickListener(this));
        retryView.setOnClickListener(v -> checkBrowse());
        slideGuideView.setOnClickListener(v -> slideGuideView.setVisibility(View.GONE));
        webController.setPageListener(new BrowseWebViewClient(this));
    }

    @Override
    public void initEvent() {
        webController.loadUrl(adDetail.adUrl);
    }

    @Override
    public void onBackPressed() {
        // Back runs the same quit path as the close icon.
        findViewById(R.id.xlx_voice_iv_close).performClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so none runs after the page is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /** The page has loaded: the countdown waits for the first scroll. */
    public void startBrowsing() {
        // Scrolls before this point never start the countdown.
        countdownStarted = true;
        pageState.state = STATE_WAITING;
        firstTipView.setVisibility(View.VISIBLE);
    }

    public void showSlideGuide() {
        showSlideGuide(false);
    }

    /** Shows the slide guide; on the loaded page's guide (start) the browse starts with it. */
    public void showSlideGuide(boolean start) {
        slideGuideCount++;
        slideGuideView.setVisibility(View.VISIBLE);
        if (start) {
            startBrowsing();
        }
    }

    /** A vertical scroll: the time counts (on) from now. */
    public void onVerticalScroll() {
        slideGuideView.setVisibility(View.GONE);
        // Only a waiting page starts counting, so scrolling while already counting never posts a
        // second tick chain.
        if (countdownStarted && !countdownPaused && pageState.isInState(STATE_WAITING)) {
            pageState.state = STATE_COUNTING;
            // Restarts the clock so the time spent waiting is not counted.
            lastTickTime = SystemClock.uptimeMillis();
            handler.postDelayed(tick, TICK_MS);
        }
    }

    /** The finger is lifted: a counting countdown stops, and the tip asks to go on scrolling. */
    public void onTouchReleased() {
        if (pauseCountdown()) {
            secondTipView.setVisibility(View.VISIBLE);
        }
    }

    public void onTick() {
        long now = SystemClock.uptimeMillis();
        // Subtracts the real time since the last tick, floored at 0. E.g. 150 ms left and 200 ms
        // passed gives 0.
        remainingTime = Math.max(0L, remainingTime - (now - lastTickTime));
        lastTickTime = now;
        showRemaining();
        // At zero no tick is posted again, and the check is sent once from here.
        if (remainingTime == 0L) {
            pageState.state = STATE_DONE;
            checkBrowse();
        } else {
            handler.postDelayed(tick, TICK_MS);
        }
    }

    /** Stops a counting countdown; true when it was counting. */
    public boolean pauseCountdown() {
        if (!pageState.isInState(STATE_COUNTING)) {
            return false;
        }
        // Drops the pending tick, credits the time since the last tick up to now, then drops the
        // tick that onTick reposts.
        handler.removeCallbacks(tick);
        onTick();
        handler.removeCallbacks(tick);
        // That last onTick may have reached zero and set DONE; only a page still counting goes
        // back to waiting.
        if (pageState.isInState(STATE_COUNTING)) {
            pageState.state = STATE_WAITING;
        }
        return true;
    }

    /** The quit tip is gone: the time counts again at the next scroll. */
    public void resumeCountdown() {
        secondTipView.setVisibility(View.VISIBLE);
    }

    /** Pauses the page's media; true when the page was playing. */
    public boolean pausePlayback() {
        if (!pageLoaded) {
            return false;
        }
        webView.onPause();
        return true;
    }

    public void resumePlayback() {
        webView.onResume();
    }

    public void checkBrowse() {
        // The retry is hidden while the check is in flight; BrowseCheckCallback gets the result.
        retryView.setVisibility(View.GONE);
        AdRequestClient.Holder.INSTANCE.api.browseCheck(RequestBodyUtil.create(Collections.singletonMap("logId", adDetail.logId)))
                .enqueue(new BrowseCheckCallback(this));
    }

    /** The browse was checked and rewarded. */
    public void onBrowseComplete() {
        // rewardState 1 marks the browse rewarded.
        rewardState = 1;
        firstTipView.setVisibility(View.GONE);
        secondTipView.setVisibility(View.GONE);
        countDownView.setText(R.string.xlx_voice_browse_done);
    }

    public void showRemaining() {
        // Rounds up to whole seconds: 14001 ms shows 15, 1 ms shows 1, and 0 shows 0.
        countDownView.setText(getString(R.string.xlx_voice_browse_count_down, (remainingTime + 999L) / 1000L));
    }

    public static void setCountdownPaused(SpeechVoiceBrowseWebViewActivity activity, boolean paused) {
        activity.countdownPaused = paused;
    }

    public static void setPlaybackPaused(SpeechVoiceBrowseWebViewActivity activity, boolean paused) {
        activity.playbackPaused = paused;
    }

    /** The page's browse state (STATE_*). */
    public static class PageState {
        public int state;

        public boolean isInState(int state) {
            return this.state == state;
        }
    }
}
