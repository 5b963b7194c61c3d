/*
 * Plays an ad's live stream beside a scrolling comment feed, a like animation and a countdown to a
 * watch reward. onCreate binds views and builds the player and emoji panel, then either shows the
 * page data passed in the intent or loads it. showOverPage starts playback, renders the ad info,
 * posts the throttled refresh task and sends the first live-data request, whose LiveInfoCallback
 * feeds bindLiveData and schedules the next poll. Incoming messages wait in imQueue until
 * flushImQueue moves them into the list and advances the countdown from the player position. When
 * playback ends, up to three delayed retries are tried before an error dialog; subclasses supply
 * the layout and page type.
 */
package com.meltara.speech.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.PaintCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.adapter.BaseAdapter;
import com.meltara.speech.dialog.CommonWordsPopup;
import com.meltara.speech.dialog.DownloadConfirmDialog;
import com.meltara.speech.dialog.MicPermissionDialog;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.listener.EmojiAdapter;
import com.meltara.speech.listener.KeyboardHelper;
import com.meltara.speech.listener.KeyboardResultReceiver;
import com.meltara.speech.listener.SoftInputPanel;
import com.meltara.speech.net.ApiError;
import com.meltara.speech.net.DataCallback;
import com.meltara.speech.net.RequestBodyUtil;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoListener;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerFactory;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceLoveLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import retrofit2.Call;

import app.speech.ui.DataRefreshTask;
import app.speech.ui.DialogDismissCallback;
import app.speech.ui.DialogDismissListener2;
import app.speech.ui.HostShowRunnable;
import app.speech.ui.LiveQuitDialogListener;
import app.speech.ui.RewardDialogDismissCallback;
import app.speech.ui.ViewAnimatorListener;
import app.speech.ui.LiveCheckCallback;

import app.helper.ActivityInitializer;
import app.helper.ActivityStack;
import app.helper.AdShowReporter;
import app.helper.DelayedTaskHandler;
import app.helper.SymbolClickListener;
import app.helper.BackspaceTouchListener;
import app.helper.FocusTouchListener;
import app.helper.ImageLoadUtils;
import app.helper.ToastUtil2;

import app.voice.api.PageQueryApi;
import f4.RequestCallback;
import f5.HeartAnimatorListener;
import k4.AdRequestClient;

public abstract class LiveVideoActivity extends BaseActivity2 {

    public static final int DEFAULT_INDEX = 0;

    public TextureView playerView;
    public AspectRatioFrameLayout ratioFrame;
    public RecyclerView commentList;
    public ImageView liveIcon;
    public TextView liveName;
    public TextView watchCount;
    public View rootLayout;
    public View commentLayout;
    public TextView commonWordsButton;
    public View sendMsgLayout;
    public EditText sendEdit;
    public TextView sendButton;
    public ViewGroup adInfoLayout;
    public TextView sendMsgHint;
    public AnimatorSet slideAnimatorSet;
    public XlxVoiceLoveLayout loveView;
    public TextView loveNumber;
    public TextView countDownText;
    public View dividerLine;
    public View closeButton;
    public ViewGroup tagLayout;
    public View bufferingLayout;
    /**
     * Pending fade-out from scheduleHide, kept so a newer call can replace it and onDestroy can
     * remove it.
     */
    public Runnable hideRunnable;
    /**
     * Delayed task posted when buffering starts; playReady and playEnd remove it, so a stall that
     * ends within 800 ms never lets it run.
     */
    public Runnable bufferingRunnable;
    public ViewGroup emojiContainer;

    /**
     * Pending replay retry from scheduleRetry, removed in onDestroy.
     */
    public Runnable retryRunnable;
    /**
     * This class only increments it, so the three-retry limit in playEnd counts across the whole
     * life of the activity.
     */
    public int retryCount;
    public SoftInputPanel emojiPanel;
    /**
     * Messages received but not yet shown; bindLiveData appends to it and flushImQueue removes at
     * most one per call.
     */
    public Queue<LiveVideoDataInfo.ImListDTO> imQueue = new LinkedList<>();
    public SingleAdDetailResult adDetail;
    public OverPageResult overPageResult;
    /**
     * Sent as maxMsgId with every live-data request; replaced by the first entry of each non-empty
     * message list.
     */
    public String lastMsgId = "0";
    public boolean keyboardShown = false;
    /**
     * Once true, flushImQueue stops updating the countdown; saved and restored under
     * "STATE_SUFFICE".
     */
    public boolean rewarded = false;
    public int loveCount = 0;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Watch time in seconds that updateCountDown compares against the player position.
     */
    public long requestTime;
    public DelayedTaskHandler throttle;
    public boolean autoRetry = true;
    /**
     * Delay in milliseconds before each poll; 1000 until the page data or a live-data response
     * replaces it.
     */
    public int pollIntervalMs = 1000;
    /**
     * Despite its name, the elapsedRealtime of the last flush check in flushImQueue that passed
     * its gate, not of a network poll.
     */
    public long lastPollTime;
    public CommentAdapter commentAdapter;
    public Runnable pollRunnable;
    /**
     * Latest live-data request; each poll replaces it, and onDestroy cancels whichever one is
     * current.
     */
    public Call<HttpResponse<LiveVideoDataInfo>> liveCall;
    public IVideoPlayer videoPlayer;
    public MicPermissionDialog errorDialog;

    public abstract int getLayoutResId();

    public abstract String getPageType();

    /**
     * Reuses a single dialog instance, so repeated playback failures reshow the same dialog
     * instead of stacking new ones; each text view is null-checked before its label is set.
     */
    public static void showPlayErrorDialog(LiveVideoActivity activity) {
        activity.errorDialog = activity.errorDialog != null ? activity.errorDialog : new MicPermissionDialog(activity);
        if (activity.errorDialog.titleView != null) {
            activity.errorDialog.titleView.setText("播放失败");
        }
        if (activity.errorDialog.tipView != null) {
            activity.errorDialog.tipView.setText("直播加载失败，请检查网络连接状态");
        }
        if (activity.errorDialog.cancelView != null) {
            activity.errorDialog.cancelView.setText("退出");
        }
        if (activity.errorDialog.confirmView != null) {
            activity.errorDialog.confirmView.setText("重试");
        }
        activity.errorDialog.cancelListener = new LiveQuitDialogListener(activity);
        activity.errorDialog.confirmListener = new RewardDialogDismissCallback(activity);
        activity.errorDialog.show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInitializer.init(this);
        // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, so the screen stays on while the
        // stream plays.
        getWindow().addFlags(128);
        super.onCreate(savedInstanceState);
        adDetail = getIntent().getParcelableExtra("data");
        setContentView(getLayoutResId());
        // bindViews must run first, because initPlayer uses playerView, ratioFrame, emojiContainer
        // and sendEdit, and the listeners use the panel that initPlayer builds.
        bindViews();
        initPlayer();
        bindListeners();
        commentAdapter = new CommentAdapter();
        commentList.setAdapter(commentAdapter);
        this.overPageResult = getIntent().getParcelableExtra("EXTRA_OVER_PAGE");
        // After recreation an already earned reward is shown at once, and because rewarded is true
        // flushImQueue no longer reports it again.
        if (savedInstanceState != null && (this.rewarded = savedInstanceState.getBoolean("STATE_SUFFICE", false))) {
            showCloseButton();
            this.countDownText.setText("已获得奖励");
        }
        if (adDetail != null) {
            AdShowReporter.reportAdShowSuccess("" + adDetail.advertType, "" + adDetail.taskType, "ad_page");
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", "11");
        hashMap.put("landing_type", 0);
        hashMap.put("page_type", getPageType());
        EventTracker.trackParams("landing_page_view", hashMap);
        // Page data from the intent skips the network load; without it, loadOverPage shows a
        // loading dialog and calls showOverPage on success.
        if (this.overPageResult != null) {
            showOverPage(this.overPageResult);
        } else {
            loadOverPage();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("STATE_SUFFICE", this.rewarded);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop's pause, so the stream only plays while the activity is visible.
        videoPlayer.restart();
    }

    @Override
    public void onStop() {
        super.onStop();
        videoPlayer.pause();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never leaves the screen here; its only effect is closing an
        // open emoji panel together with the send row.
        if (emojiPanel.panelView.isShown()) {
            emojiPanel.hidePanel(false);
            sendMsgLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending poll and cancelling the in-flight call keeps LiveInfoCallback from
        // touching views after destruction.
        if (pollRunnable != null) {
            mainHandler.removeCallbacks(pollRunnable);
            pollRunnable = null;
        }
        if (liveCall != null) {
            liveCall.cancel();
            liveCall = null;
        }
        if (retryRunnable != null) {
            mainHandler.removeCallbacks(retryRunnable);
        }
        videoPlayer.release();
        throttle.cancelTask();
        if (hideRunnable != null) {
            mainHandler.removeCallbacks(hideRunnable);
        }
    }

    public void bindViews() {
        playerView = findViewById(R.id.xlx_voice_player_view);
        ratioFrame = findViewById(R.id.xlx_voice_ratio_frame);
        commentList = findViewById(R.id.xlx_voice_rv_comment);
        liveIcon = findViewById(R.id.xlx_voice_iv_live_icon);
        liveName = findViewById(R.id.xlx_voice_tv_live_name);
        watchCount = findViewById(R.id.xlx_voice_tv_watch_count);
        rootLayout = findViewById(R.id.root_layout);
        commentLayout = findViewById(R.id.xlx_voice_layout_comment);
        commonWordsButton = findViewById(R.id.xlx_voice_tv_common_words);
        sendMsgLayout = findViewById(R.id.xlx_voice_layout_send_msg);
        sendEdit = findViewById(R.id.xlx_voice_edt_send_msg);
        sendButton = findViewById(R.id.xlx_voice_tv_send);
        adInfoLayout = findViewById(R.id.xlx_voice_layout_ad_info);
        sendMsgHint = findViewById(R.id.xlx_voice_tv_send_msg_hint);
        loveView = findViewById(R.id.xlx_voice_love_view);
        loveNumber = findViewById(R.id.xlx_voice_tv_love_number);
        countDownText = findViewById(R.id.xlx_voice_tv_count_down);
        dividerLine = findViewById(R.id.xlx_voice_divider_line);
        closeButton = findViewById(R.id.xlx_voice_iv_close);
        tagLayout = findViewById(R.id.xlx_voice_layout_tag);
        bufferingLayout = findViewById(R.id.xlx_voice_layout_buffing);
        // Type 1 is Animation.RELATIVE_TO_SELF, so the spinner turns about its own centre once
        // every 600 ms, repeating forever (-1).
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 359.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setDuration(600L);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(-1);
        findViewById(R.id.xlx_voice_iv_buffering).startAnimation(rotateAnimation);
        emojiContainer = findViewById(R.id.xlx_voice_layout_emoji_container);
        findViewById(R.id.xlx_voice_iv_send_emoji).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The send row is made visible first so the input field shows above the emoji
                // panel it toggles.
                sendMsgLayout.setVisibility(View.VISIBLE);
                emojiPanel.toggleEmojiPanel();
            }
        });
        findViewById(R.id.xlx_voice_iv_emoji).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                emojiPanel.toggleEmojiPanel();
            }
        });
    }

    public void bindListeners() {
        sendMsgHint.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                View input = sendEdit;
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    // The field is made focusable and focused because showSoftInput needs a
                    // focused view; toggleSoftInput with SHOW_FORCED (2) and HIDE_IMPLICIT (1)
                    // then also forces the keyboard up.
                    input.setFocusable(true);
                    input.setFocusableInTouchMode(true);
                    input.requestFocus();
                    inputMethodManager.showSoftInput(input, 0, new KeyboardResultReceiver(new Handler(), LiveVideoActivity.this));
                    inputMethodManager.toggleSoftInput(2, 1);
                }
                EventTracker.track("live_comment_click");
            }
        });
        rootLayout.setOnClickListener((view) -> onRootClick(view));
        sendEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button's background switches between its normal and active state as the
                // field becomes empty or non-empty.
                if (TextUtils.isEmpty(s)) {
                    sendButton.setBackgroundResource(R.drawable.xlx_voice_live_video_send_normal_bg);
                } else {
                    sendButton.setBackgroundResource(R.drawable.xlx_voice_live_video_send_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        sendButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                sendMessage();
            }
        });
        commonWordsButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.track("live_phrases_click");
                // Without page data the phrases button retries the page load instead; a chosen
                // phrase is sent straight away through sendImMessage.
                if (overPageResult != null) {
                    CommonWordsPopup commonWordsPopup = new CommonWordsPopup(LiveVideoActivity.this);
                    commonWordsPopup.callback = (s) -> {
                        sendImMessage(s);
                    };
                    List<String> commonWords = overPageResult.getCommonWords();
                    CommonWordsPopup.CommonWordsAdapter wordsAdapter = commonWordsPopup.adapter;
                    // A null phrase list clears whatever the adapter held, so stale phrases never
                    // show.
                    if (commonWords == null) {
                        wordsAdapter.data.clear();
                    } else {
                        wordsAdapter.data = commonWords;
                    }
                    wordsAdapter.notifyDataSetChanged();
                    commonWordsPopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
                } else {
                    loadOverPage();
                }
            }
        });
        // The reported keyboard height drives keyboardShown and the visibility of the send row.
        KeyboardHelper.addKeyboardListener(this, (height) -> onKeyboardChanged(height));
        closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.track("live_quit_click");
                // Closes every activity tracked by the shared stack rather than only calling
                // finish() here.
                ActivityStack.ActivityStackHolder.instance.closeAllActivities();
            }
        });
        sendEdit.setOnEditorActionListener((view, actionId, keyEvent) -> onEditorAction(view, actionId, keyEvent));
    }

    public void initPlayer() {
        videoPlayer = VideoPlayerFactory.newVideoPlayer(this);
        videoPlayer.setVideoTextureView(playerView);
        videoPlayer.attachRatioFrameLayout(ratioFrame);
        videoPlayer.setAudioListener(new IVideoListener() {
            @Override
            public void onPlayBuffering() {
                // Each buffering event restarts the 800 ms delay, so the delayed task only runs
                // after 800 ms of buffering with no playReady in between.
                Runnable runnable = LiveVideoActivity.this.bufferingRunnable;
                if (runnable != null) {
                    mainHandler.removeCallbacks(runnable);
                }
                HostShowRunnable showRunnable = new HostShowRunnable(LiveVideoActivity.this);
                LiveVideoActivity.this.bufferingRunnable = showRunnable;
                mainHandler.postDelayed(showRunnable, 800L);
            }

            @Override
            public void playReady() {
                Runnable runnable = LiveVideoActivity.this.bufferingRunnable;
                if (runnable != null) {
                    mainHandler.removeCallbacks(runnable);
                    LiveVideoActivity.this.bufferingRunnable = null;
                }
                bufferingLayout.setVisibility(View.GONE);
            }

            @Override
            public void playEnd(int flag) {
                // Any end of playback, including a failure, reveals the close button.
                showCloseButton();
                Runnable runnable = bufferingRunnable;
                if (runnable != null) {
                    mainHandler.removeCallbacks(runnable);
                    bufferingRunnable = null;
                }
                bufferingLayout.setVisibility(View.GONE);
                // Flags 2001 and 2002, or autoRetry being off, go straight to the error dialog.
                // Otherwise a retry is scheduled while no error dialog is showing and fewer than
                // three retries have been made; for example, the end that finds retryCount at 2
                // schedules retry 3 after 300 ms, and the next end shows the dialog.
                if (!autoRetry || flag == 2002 || flag == 2001) {
                    LiveVideoActivity.showPlayErrorDialog(LiveVideoActivity.this);
                } else if ((errorDialog == null || !errorDialog.isShowing()) && retryCount < 3) {
                    scheduleRetry();
                } else {
                    LiveVideoActivity.showPlayErrorDialog(LiveVideoActivity.this);
                }
            }
        });
        // The emoji panel is built here: its adapter, delete key and input field are wired up, and
        // panelView is set to emojiContainer, which the isShown checks elsewhere use.
        throttle = new DelayedTaskHandler(200L);
        SoftInputPanel panel = new SoftInputPanel(this);
        ViewGroup container = emojiContainer;
        View emojiView = LayoutInflater.from(panel.activity).inflate(R.layout.xlx_voice_popup_emoji, null);
        RecyclerView emojiRecycler = emojiView.findViewById(R.id.xlx_voice_rv_emoji);
        BaseAdapter emojiAdapter = panel.emojiList = new EmojiAdapter(panel, R.layout.xlx_voice_item_emoji, panel.emojis);
        int[] childIds = new int[]{R.id.xlx_voice_tv_emoji};
        // Registers the emoji text view as a child-click target so taps on it reach
        // SymbolClickListener.
        for (int childId : childIds) {
            emojiAdapter.childClickViewIds.add(childId);
        }
        emojiAdapter.onItemChildClickListener = new SymbolClickListener(panel);
        emojiRecycler.setAdapter(emojiAdapter);
        emojiView.findViewById(R.id.xlx_voice_iv_delete).setOnTouchListener(new BackspaceTouchListener(panel));
        container.addView(emojiView);
        panel.panelView = container;
        (panel.inputText = sendEdit).setOnTouchListener(new FocusTouchListener(panel));
        panel.contentView = findViewById(R.id.xlx_voice_placeholder);
        emojiPanel = panel;
    }

    public final void showCloseButton() {
        dividerLine.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
    }

    public void startDownloadPulse(View targetView, float maxScale) {
        // Only ads whose downloadAction is "1" pulse; the view scales about its centre to maxScale
        // over 500 ms and back, without end.
        if (adDetail != null && adDetail.downloadAction.equals("1")) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, maxScale, 1.0f, maxScale, 1, 0.5f, 1, 0.5f);
            scaleAnimation.setDuration(500L);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            targetView.startAnimation(scaleAnimation);
        }
    }

    public void slideIn(View targetView, boolean movingLeft) {
        // When a slide is already running or the view is fully opaque, only the hide timer is
        // restarted. Otherwise the view slides in over 800 ms from one width to the left
        // (movingLeft) or to the right.
        if (!isAnimatorRunning(slideAnimatorSet) && targetView.getAlpha() != 1.0f) {
            targetView.setAlpha(1.0f);
            slideAnimatorSet = new AnimatorSet();
            ObjectAnimator translationX = ObjectAnimator.ofFloat(targetView, "translationX", (float) (movingLeft ? -1 : 1) * targetView.getWidth(), 0.0f);
            translationX.setDuration(800L);
            slideAnimatorSet.playSequentially(translationX);
            slideAnimatorSet.addListener(new ViewAnimatorListener(this, targetView, movingLeft));
            slideAnimatorSet.start();
        } else {
            scheduleHide(targetView, movingLeft);
        }
    }

    public final void scheduleHide(View targetView, boolean movingLeft) {
        // Removing the earlier task leaves only the newest hide pending, so repeated calls push
        // the fade back to 3 s after the last one.
        Runnable runnable = this.hideRunnable;
        if (runnable != null) {
            mainHandler.removeCallbacks(runnable);
        }
        Runnable hideTask = new Runnable() {
            @Override
            public void run() {
                hideRunnable = null;
                // A view that slid in from the left just fades out over 200 ms; otherwise it fades
                // and slides one width to the right over 400 ms.
                if (movingLeft) {
                    targetView.animate().alpha(0.0f).setDuration(200L).start();
                    return;
                }
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator alpha = ObjectAnimator.ofFloat(targetView, "alpha", 1.0f, 0.0f);
                ObjectAnimator translationX = ObjectAnimator.ofFloat(targetView, "translationX", 0.0f, (float) targetView.getWidth());
                animatorSet.setDuration(400L);
                animatorSet.playTogether(alpha, translationX);
                animatorSet.start();
            }
        };
        this.hideRunnable = hideTask;
        mainHandler.postDelayed(hideTask, 3000L);
    }

    public void bindAdInfo(OverPageResult overPageResult) {
        String sponsorLogo = overPageResult.getSponsorLogo();
        ImageView imageView = liveIcon;
        ImageLoadUtils.getImageLoader().loadImage(this, sponsorLogo, imageView);
        liveName.setText(overPageResult.getAdName());
        sendMsgHint.setText(overPageResult.getChetTip());
        // Each ad tag gets its own inflated view with icon and text; tags are appended to
        // tagLayout without removing any added earlier.
        for (OverPageResult.AdTagDTO adTagDTO : overPageResult.getAdTags()) {
            View tagView = getLayoutInflater().inflate(R.layout.xlx_voice_layout_live_video_tag, tagLayout, false);
            String icon = adTagDTO.getIcon();
            ImageView ivTagIcon = tagView.findViewById(R.id.xlx_voice_iv_tag_icon);
            ImageLoadUtils.getImageLoader().loadImage(this, icon, ivTagIcon);
            TextView tvTag = tagView.findViewById(R.id.xlx_voice_tv_tag);
            tvTag.setText(adTagDTO.getText());
            tagLayout.addView(tagView);
        }
    }

    // Reports the reward once the watched seconds exceed the required time, otherwise shows the remaining seconds.
    public void updateCountDown(long elapsedSeconds) {
        long requiredTime = this.requestTime;
        // The check is strict: with requestTime 15, second 15 shows "0s后领奖" and the reward is
        // reported at second 16.
        if (elapsedSeconds > requiredTime) {
            AdRequestClient client = AdRequestClient.Holder.INSTANCE;
            String logId = this.adDetail.logId;
            // The reward is reported once because rewarded is set right after, which stops
            // flushImQueue from calling this again.
            client.api.reportReward(RequestBodyUtil.create(Collections.singletonMap("logId", logId)))
                    .enqueue(new LiveCheckCallback(this));
            this.rewarded = true;
            showCloseButton();
            this.countDownText.setText("已获得奖励");
            return;
        }
        // For example, requestTime 30 and 12 elapsed seconds give "18s后领奖".
        this.countDownText.setText(String.format("%ss后领奖", requiredTime - elapsedSeconds));
    }

    public final void sendMessage() {
        String content = sendEdit.getText().toString();
        // Empty input is ignored; otherwise the text is tracked, sent and the field cleared.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        EventTracker.trackParams("live_published_click", Collections.singletonMap("content", content));
        sendImMessage(sendEdit.getText().toString());
        sendEdit.setText("");
    }

    public final void onRootClick(View view) {
        // One tap does one thing, in order of priority: hide the keyboard, else close the emoji
        // panel, else launch a heart.
        if (keyboardShown) {
            View input = this.sendEdit;
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
            }
        } else if (this.emojiPanel.panelView.isShown()) {
            this.emojiPanel.hidePanel(false);
            this.sendMsgLayout.setVisibility(View.GONE);
        } else {
            XlxVoiceLoveLayout loveLayout = this.loveView;
            if (loveLayout != null) {
                ImageView heart = new ImageView(loveLayout.getContext());
                try {
                    int[] drawableIds = loveLayout.drawableIds;
                    // Picks a random heart drawable; any failure while picking falls back to the
                    // first drawable.
                    int index = loveLayout.random.nextInt(drawableIds.length);
                    heart.setImageResource(drawableIds[index]);
                } catch (Throwable error) {
                    heart.setImageResource(loveLayout.drawableIds[0]);
                }
                // -2 is WRAP_CONTENT, and rules 12 and 14 are ALIGN_PARENT_BOTTOM and
                // CENTER_HORIZONTAL, so each heart starts at the bottom centre of the layout.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                layoutParams.addRule(12);
                layoutParams.addRule(14);
                heart.setLayoutParams(layoutParams);
                loveLayout.addView(heart);
                AnimatorSet set = new AnimatorSet();
                AnimatorSet scaleSet = new AnimatorSet();
                scaleSet.playTogether(new Animator[]{
                        ObjectAnimator.ofFloat(heart, "alpha", 0.3F, 1.0F),
                        ObjectAnimator.ofFloat(heart, "scaleX", 0.3F, 1.0F),
                        ObjectAnimator.ofFloat(heart, "scaleY", 0.3F, 1.0F)
                });
                scaleSet.setDuration(350L);
                // The heart fades and grows in over 350 ms, then runs the layout's float
                // animation; HeartAnimatorListener receives the layout and the heart.
                set.playSequentially(new Animator[]{scaleSet, loveLayout.createFloatAnimator(heart)});
                set.addListener(new HeartAnimatorListener(loveLayout, heart));
                set.start();

                // Every heart adds one to loveCount, but the hook is only called when the layout
                // has a number view.
                ++this.loveCount;
                if (this.loveNumber != null) {
                    onLoveCountChanged(this.loveCount);
                }
            }
        }
    }

    /**
     * Empty hook that subclasses override to show the like count.
     */
    public void onLoveCountChanged(int count) {
    }

    public void flushImQueue() {
        // At most one message is shown per call, and only when more than three are queued or over
        // 700 ms have passed since the last pass. With 5 queued one is shown at once; with 2
        // queued and 400 ms elapsed nothing is shown.
        if (this.imQueue.size() > 3 || SystemClock.elapsedRealtime() - this.lastPollTime > 700L) {
            LiveVideoDataInfo.ImListDTO imListDTO = this.imQueue.poll();
            if (imListDTO != null) {
                CommentAdapter adapter = this.commentAdapter;
                // With 3 or more still queued the list is refreshed without an insert animation and
                // only jumps to the end, which keeps a backlog from animating each row.
                boolean smoothScroll = this.imQueue.size() < 3;
                adapter.data.add(imListDTO);
                if (smoothScroll) {
                    adapter.notifyItemInserted(adapter.data.size() - 1);
                } else {
                    adapter.notifyDataSetChanged();
                }

                // Always jumps to the newest row so the feed stays scrolled to the bottom.
                this.commentList.scrollToPosition(this.commentAdapter.data.size() - 1);
            }

            // Updated even when the queue was empty, so after an idle period the next message
            // still waits for the 700 ms gap.
            this.lastPollTime = SystemClock.elapsedRealtime();
        }

        if (!this.rewarded) {
            // The countdown uses the player position in whole seconds, so time spent paused or
            // buffering does not count.
            long liveTime = videoPlayer.getCurrentPosition() / 1000L;
            updateCountDown(liveTime);
        }
    }

    private void onKeyboardChanged(int height) {
        // A positive height means the keyboard is showing. When it closes, the send row stays only
        // if the emoji panel is open, and it becomes INVISIBLE, not GONE, so it keeps its space.
        keyboardShown = height > 0;
        if (keyboardShown) {
            sendMsgLayout.setVisibility(View.VISIBLE);
        } else if (!emojiPanel.panelView.isShown()) {
            sendMsgLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void scheduleRetry() {
        // The delay grows with each retry (100, 200, 300 ms), and any pending retry is replaced
        // rather than queued.
        ++retryCount;
        if (retryRunnable != null) {
            mainHandler.removeCallbacks(retryRunnable);
        }

        retryRunnable = new Runnable() {
            @Override
            public void run() {
                videoPlayer.setMediaUrl(overPageResult.getLiveStream());
                // The stream URL is set again before each attempt; when the activity is not
                // resumed the player is only prepared.
                if (resumed) {
                    videoPlayer.play();
                } else {
                    videoPlayer.prepare();
                }

            }
        };
        mainHandler.postDelayed(retryRunnable, (long) retryCount * 100L);
    }

    public void bindLiveData(LiveVideoDataInfo data) {
        watchCount.setText(String.format("%d人观看", data.getNumMap().getUserNum()));
        List<LiveVideoDataInfo.ImListDTO> imList = data.getImList();
        if (imList != null && !imList.isEmpty()) {
            // The id comes from the first entry before the list is reversed in place and appended,
            // so the queue gets the batch in the opposite order from the response.
            lastMsgId = imList.get(0).getMsgId();
            Collections.reverse(imList);
            imQueue.addAll(imList);
        }
    }

    public final void sendImMessage(String msg) {
        AdRequestClient client = AdRequestClient.Holder.INSTANCE;
        String adId = this.adDetail.adId;
        AdSlot adSlot = SpeechVoiceManager.getVoiceManager().getAdSlot();
        // An empty nickname is sent when no ad slot is configured.
        String nickname = adSlot != null ? adSlot.getNickname() : "";
        HashMap<String, String> params = new HashMap<>();
        params.put("adId", adId);
        params.put("msg", msg);
        params.put("nickname", nickname);
        // The result is not awaited, and the message is not added to the local list; it can only
        // appear through the polled messages.
        client.api.sendLiveMessage(RequestBodyUtil.create(params)).enqueue(new RequestCallback<>());

        // The panel, send row and keyboard close at once, whatever the send result.
        emojiPanel.hidePanel(false);
        sendMsgLayout.setVisibility(View.GONE);
        View input = this.sendEdit;
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }

    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only the IME send action is consumed; other actions return false and keep their default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendMessage();
            return true;
        }
        return false;
    }

    public AnimatorSet playSlideAndFade(View targetView) {
        // Slides in from one width to the left over 800 ms, holds 3 s, then fades out over 200 ms;
        // the returned set lets the caller track or cancel it.
        targetView.setAlpha(1.0F);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(targetView, "translationX", new float[]{-1.0F * (float) targetView.getWidth(), 0.0F}).setDuration(800L);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(targetView, "alpha", new float[]{1.0F, 0.0F}).setDuration(200L);
        animator2.setStartDelay(3000L);
        animatorSet.playSequentially(new Animator[]{animator1, animator2});
        animatorSet.start();
        return animatorSet;
    }

    public boolean isAnimatorRunning(Animator animator) {
        // isStarted also covers an animator still in its start delay, where isRunning is false.
        return animator != null && (animator.isRunning() || animator.isStarted());
    }

    public static boolean setAutoRetry(LiveVideoActivity activity, boolean value) {
        // Returns the value it assigned.
        return activity.autoRetry = value;
    }

    public final void loadOverPage() {
        // The loading dialog comes from the base class and is created once, then reused.
        if (loadingDialog == null) {
            loadingDialog = new DownloadConfirmDialog(this);
        }

        loadingDialog.show();
        (new PageQueryApi()).queryOverPage(this.adDetail.logId, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                OverPageResult result = (OverPageResult) data;
                dismissLoading();
                overPageResult = result;
                // The result and poll interval are stored even if the activity is finishing, but
                // the page is only shown while it is alive.
                pollIntervalMs = result.getImPollMilliseconds();
                if (!isFinishing() && !isDestroyed()) {
                    showOverPage(result);
                }
            }

            @Override
            public void onError(ApiError error) {
                dismissLoading();
                ToastUtil2.showToastInternal(error.message, false);
                // A failed load offers exit or retry through a new dialog each time, after a toast
                // with the error message.
                MicPermissionDialog dialog = new MicPermissionDialog(LiveVideoActivity.this);
                if (dialog.titleView != null) {
                    dialog.titleView.setText("加载失败");
                }
                if (dialog.tipView != null) {
                    dialog.tipView.setText("直播间数据加载失败，请检查网络连接状态");
                }
                if (dialog.cancelView != null) {
                    dialog.cancelView.setText("退出");
                }
                dialog.cancelListener = new DialogDismissCallback(LiveVideoActivity.this, dialog);
                if (dialog.confirmView != null) {
                    dialog.confirmView.setText("重新加载");
                }
                dialog.confirmListener = new DialogDismissListener2(LiveVideoActivity.this, dialog);
                dialog.show();
            }
        });
    }

    public void showOverPage(OverPageResult data) {
        // Stores requestTime before playback starts, since the countdown compares against it.
        LiveVideoActivity.this.requestTime = data.getRequestTime();
        videoPlayer.setMediaUrl(data.getLiveStream());
        videoPlayer.play();
        bindAdInfo(data);
        throttle.postTask(new DataRefreshTask(LiveVideoActivity.this));
        AdRequestClient client = AdRequestClient.Holder.INSTANCE;
        String adId = LiveVideoActivity.this.adDetail.adId;
        String currentLastMsgId = LiveVideoActivity.this.lastMsgId;
        HashMap<String, String> adIdLastMsgId = new HashMap<>();
        adIdLastMsgId.put("adId", adId);
        adIdLastMsgId.put("maxMsgId", currentLastMsgId);
        // The first live-data request uses the current lastMsgId; its LiveInfoCallback then keeps
        // the poll loop going through schedulePoll.
        liveCall = client.api.getLiveData(RequestBodyUtil.create(adIdLastMsgId));
        liveCall.enqueue(new LiveInfoCallback(LiveVideoActivity.this));
        // When showClose is anything but 1, the close button appears after getCloseShowTime()
        // seconds, e.g. 5 gives 5000 ms; otherwise it waits for the reward, a restored reward or
        // the end of playback.
        if (data.getShowClose() != 1) {
            mainHandler.postDelayed(LiveVideoActivity.this::showCloseButton, (long) data.getCloseShowTime() * 1000L);
        }

        // Keep only the emojis the device font can render.
        SoftInputPanel panel = LiveVideoActivity.this.emojiPanel;
        // Arrays.asList returns a fixed-size list that is not a java.util.ArrayList, so it is
        // copied to let iterator.remove drop emojis without a glyph.
        List<String> emojis = Arrays.asList(data.getEmojiList().split(" "));
        if (!(emojis instanceof ArrayList)) {
            emojis = new ArrayList<>(emojis);
        }
        Iterator<String> iterator = emojis.iterator();
        Paint paint = new Paint();
        while (iterator.hasNext()) {
            if (!PaintCompat.hasGlyph(paint, iterator.next())) {
                iterator.remove();
            }
        }
        // The panel gets its own copy, while the adapter, if built, gets the filtered list and is
        // refreshed.
        panel.emojis = new ArrayList<>(emojis);
        BaseAdapter emojiAdapter = panel.emojiList;
        if (emojiAdapter != null) {
            emojiAdapter.data = emojis;
            emojiAdapter.notifyDataSetChanged();
        }
    }

    public final void schedulePoll() {
        // No poll is scheduled once the activity is finishing or destroyed; the runnable is kept
        // so onDestroy can remove it.
        if (!this.isFinishing() && !this.isDestroyed()) {
            this.pollRunnable = this::loadImMessages;
            this.mainHandler.postDelayed(this.pollRunnable, (long) this.pollIntervalMs);
        }
    }

    public final void loadImMessages() {
        AdRequestClient client = AdRequestClient.Holder.INSTANCE;
        String adId = this.adDetail.adId;
        String lastMsgId = this.lastMsgId;
        HashMap<String, String> params = new HashMap<>();
        params.put("adId", adId);
        params.put("maxMsgId", lastMsgId);
        // Each poll replaces liveCall and asks for messages after the current lastMsgId.
        this.liveCall = client.api.getLiveData(RequestBodyUtil.create(params));
        this.liveCall.enqueue(new LiveInfoCallback(this));
    }

    public class CommentAdapter extends BaseAdapter {
        public final LiveVideoActivity liveVideoActivity = LiveVideoActivity.this;

        public CommentAdapter() {
            super(R.layout.xlx_voice_layout_live_video_comment);
        }

        @Override
        public void bindItem(BaseAdapter.ViewHolder helper, Object item) {
            // Type 1 messages show the nickname followed by a full-width colon in a fixed colour;
            // other types show the nickname as a tag with GradientTagSpan at 10 dp.
            LiveVideoDataInfo.ImListDTO imListDTO = (LiveVideoDataInfo.ImListDTO) item;
            SpannableStringBuilder builder = new SpannableStringBuilder();

            String comment;
            SpannableString spannableString;
            if (imListDTO.getMsgType() == 1) {
                comment = imListDTO.getNickname() + "：";
                spannableString = new SpannableString(comment);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#74CDCF")), 0, comment.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(spannableString);
            } else {
                comment = String.format(" %s ", imListDTO.getNickname());
                spannableString = new SpannableString(comment);
                GradientTagSpan tagSpan = new GradientTagSpan(this, comment);
                // Both spans stop before the trailing space, so the tag ends short of the padding
                // and the two appended spaces separate it from the text.
                spannableString.setSpan(tagSpan, 0, comment.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(LiveVideoActivity.this.getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_10));
                spannableString.setSpan(sizeSpan, 0, comment.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(spannableString);
                builder.append("  ");
            }

            builder.append(imListDTO.getMsg());
            helper.setText(R.id.xlx_voice_tv_comment, builder);
        }
    }
}
