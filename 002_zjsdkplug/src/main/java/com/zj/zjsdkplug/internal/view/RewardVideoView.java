/*
 * Full-screen rewarded-video view that layers overlay controls over a VideoPlayerView and relays
 * player events to one RewardVideoListener2. While the video plays, it shows a countdown circle, a
 * mute toggle and an AdInfoView card at the bottom; on completion these hide, and the close button
 * and an AdBannerView take their place. The expected order is construct, setInternalListener, then
 * play(activity); playback itself starts only in onStart, which the player fires after preparing.
 * pauseAndGetPosition and seekTo2 pause and resume at a millisecond position, and release frees
 * the player.
 */
package com.zj.zjsdkplug.internal.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.zjdsp.R;
import com.zj.zjsdkplug.internal.reward.VideoParams;
import com.zj.zjsdkplug.internal.util.ScreenUtils2;

/**
 * 激励视频播放视图
 */
@SuppressLint("ViewConstructor")
public class RewardVideoView extends FrameLayout implements VideoPlayerView.PlayerListener {

    /**
     * Null until setInternalListener is called; every callback checks it, so events that arrive
     * before then are dropped.
     */
    private RewardVideoListener2 listener;
    private final VideoParams adInfo;

    private VideoPlayerView videoView; // 播放视频的视图
    private TextView countdownText; // 倒计时文字
    private ImageView muteButton; // 静音/开启声音按钮
    private ImageView closeButton; // 关闭按钮
    private AdInfoView ctaView; // 行动按钮视图
    private AdBannerView ctaBar; // 广告按钮视图

    /**
     * In milliseconds; it is 0 until seekTo2 sets it, and onStart then resumes from it.
     */
    private int startPosition; // 起始播放位置
    private boolean muted;
    /**
     * Set by onComplete and never cleared; it stops onStart and seekTo2 from restarting playback.
     */
    private boolean completed = false;

    public RewardVideoView(@NonNull Context context, boolean muted, VideoParams videoAdInfo) {
        super(context);
        this.muted = muted;
        this.adInfo = videoAdInfo;
        setBackgroundColor(Color.BLACK);
        LayoutParams lp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        setLayoutParams(lp);
        initViews(context);
    }

    private void initViews(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Both values come from the display density, and every overlay size and offset below is a
        // multiple of them.
        final int commonEdgeSize = ScreenUtils2.multiplyDensity(density, 26);
        final int baseRatio = ScreenUtils2.multiplyDensity(density, 10);

        videoView = new VideoPlayerView(context);
        LayoutParams vvParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        videoView.setLayoutParams(vvParams);
        videoView.setListener(this);
        addView(videoView);

        countdownText = new TextView(context);
        FrameLayout.LayoutParams countdownLP = new FrameLayout.LayoutParams(
                3 * baseRatio,
                3 * baseRatio
        );
        countdownLP.setMargins(commonEdgeSize, 2 * baseRatio, 0, 0);
        countdownText.setLayoutParams(countdownLP);
        countdownText.setBackgroundResource(R.drawable.zj_dsp_bg_circle);
        countdownText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        countdownText.setTextSize(12);
        countdownText.setTextColor(Color.WHITE);
        countdownText.setVisibility(View.GONE);
        addView(countdownText);

        muteButton = new ImageView(context);
        FrameLayout.LayoutParams muteLP = new FrameLayout.LayoutParams(
                3 * baseRatio,
                3 * baseRatio
        );
        // The countdown spans commonEdgeSize to commonEdgeSize + 3*baseRatio, so the extra
        // 4*baseRatio leaves a gap of one baseRatio before the mute circle.
        muteLP.setMargins(commonEdgeSize + baseRatio * 4, 2 * baseRatio, 0, 0);
        muteButton.setLayoutParams(muteLP);
        muteButton.setBackgroundResource(R.drawable.zj_dsp_bg_circle);
        muteButton.setScaleType(ImageView.ScaleType.FIT_XY);
        muteButton.setImageResource(R.drawable.zj_splash_mute);
        muteButton.setVisibility(View.GONE);
        // Flips the shared muted flag and pushes it to the player; onStart applies the same flag
        // when playback begins.
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                muted = !muted;
                videoView.setMute(muted);
            }
        });
        addView(muteButton);

        closeButton = new ImageView(context);
        FrameLayout.LayoutParams closeLP = new FrameLayout.LayoutParams(
                3 * baseRatio,
                3 * baseRatio
        );
        closeLP.gravity = Gravity.END;
        closeLP.setMargins(0, 2 * baseRatio, commonEdgeSize, 0);
        closeButton.setLayoutParams(closeLP);
        closeButton.setBackgroundResource(R.drawable.zj_dsp_bg_circle);
        closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeButton.setImageResource(R.drawable.zj_close_circle_icon);
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        closeButton.setVisibility(View.GONE);
        addView(closeButton);

        // The card and its button both report onAdClick, so a tap anywhere on the card counts as
        // an ad click.
        ctaView = new AdInfoView(context);
        final FrameLayout.LayoutParams ctaParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                8 * baseRatio
        );
        ctaParams.gravity = Gravity.BOTTOM;
        ctaParams.setMargins(2 * baseRatio, 0, 2 * baseRatio, 4 * baseRatio);
        ctaView.setLayoutParams(ctaParams);
        ctaView.setBackgroundResource(R.drawable.ad_ll_shape);
        ctaView.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           if (listener != null) {
                                               listener.onAdClick();
                                           }
                                       }
                                   }
        );
        ctaView.getCtaButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
        ctaView.setData(adInfo);
        addView(ctaView);

        // Hidden until onComplete; because it wraps its content, its height comes from
        // AdBannerView's own margins.
        ctaBar = new AdBannerView(context);
        final FrameLayout.LayoutParams ctaBarParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        ctaBarParams.gravity = Gravity.BOTTOM;
        ctaBar.setLayoutParams(ctaBarParams);
        ctaBar.setBackgroundResource(R.drawable.ad_ll_shape_bottom);
        ctaBar.setData(adInfo);
        ctaBar.setVisibility(GONE);
        ctaBar.getCtaBtn().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
        addView(ctaBar);
    }

    @Override
    public void onStart(int countdown) {
        // The guard prevents resuming after completion. startPosition carries any position that
        // seekTo2 set before the player was prepared, because playFrom does nothing until then.
        if (!completed) {
            ctaView.setVisibility(VISIBLE);
            videoView.playFrom(startPosition);
            videoView.setMute(muted);
            // countdown is the video length in whole seconds; with 30 and a startPosition of 12500
            // ms this gives (30000 - 12500) / 1000 = 17, truncated.
            final int remaining = (countdown * 1000 - startPosition) / 1000;
            countdownText.setText(String.valueOf(remaining));
            if (listener != null) {
                listener.onStart2(countdown);
            }
        }
    }

    @Override
    public void onCountdown(int countdown) {
        // The first tick reveals the mute button and the countdown, which both start GONE.
        muteButton.setVisibility(View.VISIBLE);
        countdownText.setVisibility(VISIBLE);
        countdownText.setText(String.valueOf(countdown));
        if (listener != null) {
            // The text shows remaining seconds, but the listener receives elapsed seconds: 12.4 s
            // into a 30 s video, the circle reads 17 and onCountdown receives 12.
            listener.onCountdown(videoView.getPlayDuration() / 1000);
        }
    }

    @Override
    public void onComplete() {
        // Set first, so a later seekTo2 or a repeated prepare does not restart the video.
        completed = true;
        closeButton.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.VISIBLE);
        ctaView.setVisibility(View.GONE);
        countdownText.setVisibility(View.GONE);
        muteButton.setVisibility(View.GONE);
        ctaBar.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public void onError3(int what, String extra) {
        // VideoPlayerView reports only the errors that arrive before the video is prepared.
        if (listener != null) {
            listener.onError(what, extra);
        }
    }

    /**
     * Sets the source and attaches the media controller; preparation then runs asynchronously and
     * ends in onStart.
     */
    public void play(Activity activity) {
        videoView.setVideo(adInfo.videoPath);
        videoView.initMediaController(activity);
    }

    public int pauseAndGetPosition() {
        return videoView.pauseAndGetPosition();
    }

    public void release() {
        videoView.release();
    }

    /**
     * Records the position for a later onStart, because playFrom is a no-op before preparation and
     * this value is what resumes playback then.
     */
    public void seekTo2(int playPosition) {
        this.startPosition = playPosition;
        if (!completed) {
            videoView.playFrom(playPosition);
        } else {
            // After completion, it seeks to the whole-second duration in milliseconds, so a 30.7 s
            // video goes to 30000 ms instead of playing again.
            videoView.seekTo(videoView.getVideoDuration() * 1000);
            videoView.setVisibility(VISIBLE);
        }
    }

    public void showCloseButton() {
        closeButton.setVisibility(View.VISIBLE);
    }

    public String getClickUrl() {
        return adInfo.url;
    }

    public int getRewardDuration() {
        return adInfo.maxDuration;
    }

    public int getSkipDuration() {
        return adInfo.skipSeconds;
    }

    public void setInternalListener(RewardVideoListener2 listener) {
        this.listener = listener;
    }

    public interface RewardVideoListener2 {
        void onCountdown(int seconds);

        void onStart2(int seconds);

        void onComplete();

        void onClose();

        void onAdClick();

        void onError(int what, String extra);
    }
}
