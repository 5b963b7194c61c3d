/*
 * Plays a full-screen reward video for the ad held by the current RewardVideoAdPresenter. A
 * SplashView draws it and reports events back through the SplashListener methods. onCreate fetches
 * the presenter, builds the view, forwards presenter state changes to it and posts the start of
 * playback. Each view event is relayed to the presenter, and error or close also finish the
 * activity. onTick decides when the reward is granted and when the close button appears; playback
 * position is saved in onPause and restored 200 ms after onResume.
 */
package com.zj.zjdsp.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.internal.model.AdItem;
import com.zj.zjdsp.internal.presenter.RewardVideoAdPresenter;
import com.zj.zjdsp.internal.splash.SplashView;

@SuppressLint("WrongConstant")
public class ZjDspRewardVideoActivity extends Activity implements SplashView.SplashListener {
    private RewardVideoAdPresenter controller;
    private SplashView adView;
    public int playedDuration;
    public int savedPosition;
    public boolean rewardGranted = false;

    public AdItem getAdData() {
        return controller != null ? controller.adData : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The display-cutout mode exists only from API 28, so the short-edges layout and layout
        // flags are applied only there.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
            window.getDecorView().setSystemUiVisibility(
                     View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        controller = RewardVideoAdPresenter.getCurrent();
        // Without a presenter there is no ad to play; onError and onClose both check for a null
        // controller, so here they only call finish.
        if (controller == null) {
            onError(new ZjDspAdError(1003, "数据为空"));
            onClose();
            return;
        }

        // Sound is on unless the launching intent sets "VolumeOn" to false.
        boolean volumeOn = getIntent().getBooleanExtra("VolumeOn", true);
        adView = new SplashView(this, volumeOn, getAdData(), true);
        adView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        adView.setInternalListener(this);

        setContentView(adView);
        if (controller != null) {
            // Presenter state strings are pushed straight into the view so its display follows the
            // presenter.
            controller.stateListener = new RewardVideoAdPresenter.StateListener() {
                @Override
                public void onStateChange(String state) {
                    adView.setState(state);
                }
            };
        }
        // Posting defers playback until after onCreate returns and the view has been attached as
        // the content view.
        adView.post(new Runnable() {
            @Override
            public void run() {
                adView.playVideo(ZjDspRewardVideoActivity.this);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.pauseVideo();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is swallowed until the reward has been granted; after that it closes through
            // onClose, so the presenter is told about the close before finish.
            if (rewardGranted) {
                onClose();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        savePosition();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            // Seeks back to the position saved in onPause, 200 ms after resume rather than
            // immediately.
            adView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    seekToSavedPosition();
                }
            }, 200);
        }
    }

    private void savePosition() {
        savedPosition = adView.getCurrentPosition2();
    }

    private void seekToSavedPosition() {
        adView.setPlayPosition(savedPosition);
    }

    @Override
    public void onShow() {
        if (controller != null) {
            controller.onShow();
        }
    }

    @Override
    public void onTick(int tick) {
        playedDuration = tick;

        int rewardSeconds = adView.getRewardDuration();
        // The reward fires once, on the first tick strictly past the reward duration, and a reward
        // duration of 0 never grants. For example, with a reward duration of 15, tick 15 grants
        // nothing, while tick 16 sets rewardGranted and calls onReward.
        if (playedDuration > rewardSeconds && rewardSeconds != 0 && !rewardGranted) {
            rewardGranted = true;
            if (controller != null) {
                controller.onReward();
            }
        }

        // This is checked on every tick, so showCloseBtn is called again on each tick at or past
        // the skip duration.
        if (playedDuration >= adView.getSkipDuration()) {
            adView.showCloseBtn();
        }
    }

    @Override
    public void onError(ZjDspAdError error) {
        if (controller != null) {
            controller.onError(error);
        }
        finish();
    }

    @Override
    public void onClose() {
        if (controller != null) {
            controller.onClose();
        }
        finish();
    }

    @Override
    public void onClick2() {
        if (controller != null) {
            controller.onRewardClick();
        }
    }

    @Override
    public void onComplete() {
        if (controller != null) {
            controller.onVideoComplete();
        }
    }

    @Override
    public void onVideoTime(int time) {
        // ignore
    }
}
