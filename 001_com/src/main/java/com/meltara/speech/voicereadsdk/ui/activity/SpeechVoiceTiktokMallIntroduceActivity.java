package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.meltara.speech.activity.BaseSpeechActivity;
import com.meltara.speech.mall.MallVideoView;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerFactory;

import app.helper.DelayedTaskHandler;

/**
 * The mall goods video ad's page (advertType "2"): MallVideoView plays the goods video with its
 * timed overlays and opens the goods landing page at the end or on skip; the landing page's replay
 * (a RESULT_OK of request 976) plays the video again.
 */
public class SpeechVoiceTiktokMallIntroduceActivity extends BaseSpeechActivity {
    /**
     * This is the request code the goods landing page is started with. Its RESULT_OK means the
     * video should play again.
     */
    public static final int REQUEST_LANDING = 976;

    public IVideoPlayer videoPlayer;
    public DelayedTaskHandler taskHandler;
    public MallVideoView mallVideoView;
    public long positionOffset;
    public boolean fromReplay;

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_tiktok_mall_introduce;
    }

    @Override
    public void initData() {
        // The player and the task handler are created here so that initView and initEvent can use
        // them.
        videoPlayer = VideoPlayerFactory.newVideoPlayer(this);
        taskHandler = new DelayedTaskHandler();
    }

    @Override
    public void initView() {
        // The view is built in code and added to the content layout. The player draws into its
        // texture view and takes its size from its ratio frame.
        mallVideoView = new MallVideoView(this, null);
        mallVideoView.adDetail = adResult;
        ((ViewGroup) findViewById(R.id.xlx_voice_layout_content)).addView(mallVideoView);
        videoPlayer.setVideoTextureView(mallVideoView.playerTextureView);
        videoPlayer.attachRatioFrameLayout(mallVideoView.ratioFrame);
        mallVideoView.goodsName.setText(adResult.adName);
        mallVideoView.goodsName2.setText(adResult.adName);
        mallVideoView.tvGoodsName3.setText(adResult.adName);
        mallVideoView.goodsDesc.setText(adResult.adContent);
        mallVideoView.goodsIntroduce.setText(adResult.adContent);
        mallVideoView.tvGoodsIntroduce3.setText(adResult.adContent);
        mallVideoView.goodsPromotion.setText(adResult.adContent);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initEvent() {
        play();
    }

    /** Plays the goods video from its start with the page's overlays. */
    public void play() {
        mallVideoView.showViews();
        // Stopping first is what lets play() run again on replay with the same URL.
        videoPlayer.stop();
        videoPlayer.setMediaUrl(adResult.advertVideoIntroduce.getVideoUrl());
        mallVideoView.startPlayback();
        videoPlayer.play();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LANDING && resultCode == RESULT_OK) {
            // This marks every play after the first.
            fromReplay = true;
            play();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending delayed tasks are cancelled first, then the player is released.
        taskHandler.cancelTask();
        videoPlayer.release();
    }

    public IVideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    public DelayedTaskHandler getTaskHandler() {
        return taskHandler;
    }
}
