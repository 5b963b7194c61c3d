package com.meltara.speech.voicereadsdk.ui.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerFactory;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

import app.speech.ui.ShowViewAnimatorListener;

/**
 * The interactive ad's strategy video (extras VIDEO_URL, EXTRA_NEED_TIMES): how to draw, with the
 * guide of the draws needed fading in; state is 1 while a strategy video plays.
 */
public class InteractiveStrategyVideoActivity extends BaseActivity2 {
    /**
     * This is 1 from onCreate until onDestroy sets it back to 0.
     */
    public static int state;

    public View guideView;
    public IVideoPlayer videoPlayer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_interactive_strategy_video);
        // The tip's format argument is EXTRA_NEED_TIMES, or 0 when it is absent.
        guideView = findViewById(R.id.xlx_voice_tv_guide);
        ((TextView) guideView).setText(getString(R.string.xlx_voice_interact_tip, getIntent().getIntExtra("EXTRA_NEED_TIMES", 0)));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> finish());
        videoPlayer = VideoPlayerFactory.newVideoPlayer(this);
        videoPlayer.setVideoTextureView((TextureView) findViewById(R.id.xlx_voice_player_view));
        videoPlayer.attachRatioFrameLayout((AspectRatioFrameLayout) findViewById(R.id.xlx_voice_ratio_frame));
        videoPlayer.setMediaUrl(getIntent().getStringExtra("VIDEO_URL"));
        // play() prepares the URL first. A null URL ends with SOURCE_ERROR, and no listener is set
        // here to hear it.
        videoPlayer.play();
        state = 1;
        // The guide fades in from alpha 0 after a 1000 ms delay.
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(guideView, "alpha", 0f, 1f);
        fadeIn.setStartDelay(1000L);
        fadeIn.addListener(new ShowViewAnimatorListener(this));
        fadeIn.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        state = 0;
        // This frees the MediaPlayer, and the player cannot be used again.
        videoPlayer.release();
    }
}
