/*
 * Plays a full-screen rewarded video inside a host proxy activity. It builds a RewardVideoView
 * from the launch intent, starts playback once the view is posted, and passes the view's callbacks
 * on to the listener held by the RewardVideoHolder singleton. Progress reported by the view
 * decides when the reward fires and when the close button appears, and the back key closes the ad
 * only after the reward. Closing or an error clears the holder and finishes the proxy activity,
 * while pause and resume save and restore the playback position.
 */
package com.zj.zjsdkplug.internal.reward;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zj.zjdsp.ad.ZjDspRewardVideoAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.activity.PlugBaseActivity;
import com.zj.zjsdkplug.internal.message.MessageBridge;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.view.RewardVideoView;

import java.util.UUID;

public class RewardVideoActivity extends PlugBaseActivity implements RewardVideoView.RewardVideoListener2 {
    private RewardVideoView videoView;
    /**
     * Set once, when progress first passes the reward duration; it gates both the reward callback
     * and the back key.
     */
    public boolean rewarded = false;
    public int playPosition;

    /**
     * Position taken from the view in onPause and sought back to after onResume.
     */
    public int savedPosition;
    /**
     * Cleared while a click-through page is being opened and set again 500 ms later, so taps in
     * between do not open another page.
     */
    private volatile boolean clickable = true;

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature and flags are set before setContentView below, because a window
        // feature must be requested before content is set.
        getProxyActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        getProxyActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // On API 28 and above the layout extends into the display cutout on the short edges and
        // lays out under the system bars.
        if (Build.VERSION.SDK_INT >= 28) {

            WindowManager.LayoutParams lp = getProxyActivity().getWindow().getAttributes();

            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

            getProxyActivity().getWindow().setAttributes(lp);

            getProxyActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        }
        // The mute flag and the VideoParams both come from the extras that
        // RewardVideoHolder.launch writes.
        videoView = new RewardVideoView(getProxyActivity(), getIntent().getBooleanExtra("mute", false), VideoParams.fromIntent(getIntent()));
        videoView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getProxyActivity().setContentView(videoView);
        // Queued on the view's handler, so the listener is attached and playback starts only after
        // the content view is in place.
        videoView.post(new Runnable() {
            @Override
            public void run() {
                videoView.setInternalListener(RewardVideoActivity.this);
                videoView.play(getProxyActivity());//替换成宿主页面
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoView.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed; before the reward it does nothing, and after it the ad closes
        // the same way the close button does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 已发放奖励后才允许返回键关闭
            if (rewarded) {
                onClose();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void captureProgress() {
        savedPosition = videoView.pauseAndGetPosition();
    }

    private void restoreProgress() {
        videoView.seekTo2(savedPosition);
    }


    /**
     * Only forwards completion; the reward itself is granted from onCountdown.
     */
    @Override
    public void onComplete() {
        RewardVideoHolder rewardVideoHolder = RewardVideoHolder.getInstance();
        if (rewardVideoHolder != null) {
            ZjDspRewardVideoAdListener listener = rewardVideoHolder.getListener();
            if (listener != null) {
                listener.onRewardVideoAdVideoComplete();
            }
        }
    }

    /**
     * Example: with a reward duration of 15, the first call with 16 sets rewarded and sends a
     * single reward carrying a fresh 32-character hex id (a UUID without dashes); later calls send
     * nothing. A reward duration of 0 means this method never rewards. The close button is shown
     * for every value from the skip duration upward.
     */
    @Override
    public void onCountdown(int i) {
        playPosition = i;
        int rewardDuration = videoView.getRewardDuration();
        if (playPosition > rewardDuration && rewardDuration != 0) {
            if (!rewarded) {
                rewarded = true;
                RewardVideoHolder rewardVideoHolder = RewardVideoHolder.getInstance();
                if (rewardVideoHolder != null) {
                    ZjDspRewardVideoAdListener listener = rewardVideoHolder.getListener();
                    if (listener != null)
                        listener.onRewardVideoAdReward(UUID.randomUUID().toString().replace("-", ""));     // 播放时长(倒计时)超过奖励时长,给予奖励
                }
            }
        }
        if (playPosition >= videoView.getSkipDuration()) {
            videoView.showCloseButton();
        }
    }

    @Override
    public void onError(int code, String message) {
        RewardVideoHolder rewardVideoHolder = RewardVideoHolder.getInstance();
        if (rewardVideoHolder != null) {
            ZjDspRewardVideoAdListener listener = rewardVideoHolder.getListener();
            if (listener != null) {
                listener.onRewardVideoAdShowError(new ZjDspAdError(code, message));
            }
        }
        // The listener is read before the holder is cleared, because getInstance returns null
        // afterwards; the next ad needs a new holder.
        RewardVideoHolder.clearInstance();
        getProxyActivity().finish();
    }

    @Override
    public void onClose() {
        RewardVideoHolder rewardVideoHolder = RewardVideoHolder.getInstance();
        if (rewardVideoHolder != null) {
            ZjDspRewardVideoAdListener listener = rewardVideoHolder.getListener();
            if (listener != null)
                listener.onRewardVideoAdClose();
        }
        // Same order as onError: notify the listener, clear the holder, then finish the proxy
        // activity.
        RewardVideoHolder.clearInstance();
        getProxyActivity().finish();
    }

    @Override
    public void onStart2(int i) {
        RewardVideoHolder rewardVideoHolder = RewardVideoHolder.getInstance();
        if (rewardVideoHolder != null) {
            ZjDspRewardVideoAdListener listener = rewardVideoHolder.getListener();
            if (listener != null)
                listener.onRewardVideoAdShow();
        }
    }

    @Override
    public void onAdClick() {
        RewardVideoHolder rewardVideoHolder = RewardVideoHolder.getInstance();
        if (rewardVideoHolder != null) {
            ZjDspRewardVideoAdListener listener = rewardVideoHolder.getListener();
            if (listener != null) {
                listener.onRewardVideoAdClick();
            }
        }
        openClickUrl();
    }

    /**
     * Opens the view's click URL only when it is non-blank and longer than five characters;
     * otherwise it only logs.
     */
    private void openClickUrl() {
        if (!clickable)
            return;
        clickable = false;
        final String clickUrl = videoView.getClickUrl();
        if (StringUtils.isNotBlank(clickUrl) && clickUrl.length() > 5) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ZjUser user = new ZjUser("d", "d", "", 0);
                    MessageBridge.openGamePage(hostOf(RewardVideoActivity.this), user, clickUrl);
                    // Re-enables clicks 500 ms after the page is opened.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setClickable(RewardVideoActivity.this, true);
                        }
                    }, 500);
                }
            });
        } else {
            Logger.verboseWithTag("RewardClick", "url[" + clickUrl + "] invalid");
        }
    }

    /**
     * Static accessors that the posted runnables use to reach the proxy activity, the view, the
     * click flag and the saved position.
     */
    public static Activity hostOf(RewardVideoActivity instance) {
        return instance.getProxyActivity();
    }

    public static RewardVideoView getVideoView(RewardVideoActivity instance) {
        return instance.videoView;
    }

    public static Activity activityOf(RewardVideoActivity instance) {
        return instance.getProxyActivity();
    }

    public static boolean setClickable(RewardVideoActivity instance, boolean clickable) {
        instance.clickable = clickable;
        return clickable;
    }

    public static void resumeProgress(RewardVideoActivity instance) {
        instance.restoreProgress();
    }

    @Override
    public void onPause() {
        // The position is stored before the base class handles the pause.
        captureProgress();
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        // 延时后恢复暂停前的播放进度
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // There are two 100 ms delays, one on the main handler and one on the view, so the
                // seek runs about 200 ms after resume.
                getVideoView(RewardVideoActivity.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resumeProgress(RewardVideoActivity.this);
                    }
                }, 100);
            }
        }, 100);
    }
}
