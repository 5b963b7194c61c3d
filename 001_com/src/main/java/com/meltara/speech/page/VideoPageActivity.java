/*
 * Drives a video result page. onCreate keeps the screen on, initView binds the bottom app card,
 * player surface and countdown views, and initData creates the player and registers a download
 * callback for the ad. initEvent fills the app card, wires the mute toggle and starts the
 * inherited pageTracker with a video presenter and a PageRouter task. onPostInit attaches the
 * player to the surface and ratio frame, and onDestroy removes the callback and frees the player.
 * Subclasses supply the animation, download text, refresh and countdown display.
 */
package com.meltara.speech.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltara.speech.countdown.CountDownTask;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.listener.DownloadController;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerFactory;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

import java.util.ArrayList;
import java.util.Collections;

import app.helper.ActivityInitializer;
import app.helper.ActivityStack;
import app.helper.ImageLoadUtils;
import app.reward.video.VideoPagePresenter;

import voice.pages.PageRouter;

import callback.LandingCallback;

public abstract class VideoPageActivity extends OverPageBaseActivity {

    /**
     * Set only through showResult, so it stays null until a result page is shown.
     */
    public AnimationCreator.AnimationDisposable animationDisposable;
    public TextView appDesc;
    public TextView appName;
    public ImageView appIcon;
    public TextView countDown;
    public TextView countDownClose;
    public IVideoPlayer videoPlayer;
    public SurfaceView playerView;
    public CheckBox muteCheckBox;

    public DownloadController landingTracker;
    public AspectRatioFrameLayout ratioFrame;
    /**
     * Kept so that onDestroy can remove the same listener instance that initData added.
     */
    public DownloadController.DownloadCallback landingListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInitializer.init(this);

        // 防止后台息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        appIcon = (ImageView) findViewById(R.id.xlx_voice_bottom_app_icon);
        appName = (TextView) findViewById(R.id.xlx_voice_tv_bottom_app_name);
        appDesc = (TextView) findViewById(R.id.xlx_voice_tv_bottom_app_desc);
        playerView = (SurfaceView) findViewById(R.id.xlx_voice_player_view);
        ratioFrame = (AspectRatioFrameLayout) findViewById(R.id.xlx_voice_ratio_frame);
        muteCheckBox = (CheckBox) findViewById(R.id.xlx_voice_cb_mute);
        countDown = (TextView) findViewById(R.id.xlx_voice_tv_count_down);
        countDownClose = (TextView) findViewById(R.id.xlx_voice_tv_count_down_close);
    }

    @Override
    public void showResult(OverPageResult data) {
        animationDisposable = createAnimation(data);
    }

    public abstract AnimationCreator.AnimationDisposable createAnimation(OverPageResult data);


    @Override
    public void initData() {
        videoPlayer = VideoPlayerFactory.newVideoPlayer(this);
        // adResult.advertVideoIntroduce must not be null. An empty URL closes every activity in
        // the stack instead of playing, but the rest of initData still runs.
        if (!TextUtils.isEmpty(adResult.advertVideoIntroduce.getVideoUrl())) {
            videoPlayer.setMediaUrl(adResult.advertVideoIntroduce.getVideoUrl());
        } else {
            ActivityStack.ActivityStackHolder.instance.closeAllActivities();
        }


        landingTracker = DownloadController.getInstance(this, adResult.adId, adResult.logId, adResult.packageName);
        landingTracker.addCallback(landingListener = new LandingCallback(this));
    }

    @Override
    public void initEvent() {
        // Runs the base step first, which shows a held result or starts the query, before the app
        // card and tasks are set up.
        super.initEvent();

        appName.setText(adResult.adName);
        appDesc.setText(adResult.adContent);
        ImageLoadUtils.getImageLoader().loadImage(this, adResult.iconUrl, appIcon);

        setDownloadText(adResult.landingBackShow.downloadText);

        muteCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                videoPlayer.setDeviceMuted(isChecked);
                // control_type is the inverse of the box: 1 when unchecked (sound on) and 0 when
                // checked (muted).
                EventTracker.onEvent("voice_control_click", Collections.singletonMap("control_type", !isChecked ? 1 : 0));

            }
        });
        // Missing tips give empty strings, not null, to the presenter.
        String tips = adResult.voicePlayTips != null ? adResult.voicePlayTips.getTips() : "";
        String bold = adResult.voicePlayTips != null ? adResult.voicePlayTips.getTipsBold() : "";
        int reward = adResult.playFirstShowCloseTime;
        int playFirstShowClose = adResult.playFirstShowClose;

        ArrayList<CountDownTask> list = new ArrayList<>();
        // playFirstShowClose is passed before reward, which holds playFirstShowCloseTime.
        list.add(new VideoPagePresenter(this, adResult, countDown, countDownClose, muteCheckBox, tips, bold, playFirstShowClose, reward, videoPlayer,adResult.advertVideoIntroduce.getShowType()));
        list.add(new PageRouter(this, this, adResult));

        // The task list is replaced before start, so start runs with these two tasks.
        pageTracker.taskList = list;

        pageTracker.start();

    }

    @Override
    public void onPostInit() {
        // Needs playerView from initView and videoPlayer from initData, so it must run after both.
        videoPlayer.attachSurface(playerView.getHolder());
        videoPlayer.attachRatioFrameLayout(ratioFrame);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        landingTracker.removeCallback(landingListener);
        // Detaches the surface while the player is still live, then releases the player.
        videoPlayer.detachSurface(playerView.getHolder());
        videoPlayer.release();

    }



    public abstract void setDownloadText(String downloadText);

    public abstract void refreshPage();

    public abstract void updateCountDown(int countToEnd);


}
