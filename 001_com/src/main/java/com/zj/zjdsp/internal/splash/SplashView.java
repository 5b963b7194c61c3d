/*
 * Full-screen ad view that stacks a video player and a bottom info card and, when hasVideo is
 * true, adds a countdown label, mute and close buttons and an end-of-video bar. It is the player's
 * listener: onStart resumes from playPosition, onProgress updates the countdown, onCompleted sets
 * finished and swaps the card for the end bar, and each event is forwarded to the SplashListener
 * given to setInternalListener. playVideo loads the ad's video URL into the player and attaches it
 * to an Activity. The finished flag and playPosition are shared by the player callbacks,
 * setPlayPosition and window visibility changes, and together decide whether playback resumes or
 * jumps to the end.
 */
package com.zj.zjdsp.internal.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zj.zjdsp.R;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.internal.model.AdItem;
import com.zj.zjdsp.internal.error.AdErrorCode;
import com.zj.zjdsp.internal.util.DisplayUtil;
import com.zj.zjdsp.internal.view.AdCenterImageView;
import com.zj.zjdsp.internal.view.AdListItemView;
import com.zj.zjdsp.internal.view.VideoPlayerView;

@SuppressLint("ViewConstructor")
public class SplashView extends FrameLayout implements VideoPlayerView.VideoPlayerListener {

    public interface SplashListener {
        void onShow();

        void onTick(int time);

        void onError(ZjDspAdError error);

        void onComplete();

        void onVideoTime(int time);

        void onClose();

        void onClick2();
    }

    /**
     * Set in onCompleted and never cleared; once true, onStart does nothing and setPlayPosition
     * seeks to the end instead of playing.
     */
    private boolean finished = false;
    private final AdItem adData;
    private VideoPlayerView player;
    private AdListItemView bottomView;
    private AdCenterImageView bottomBar;
    /**
     * When false, countdownText, muteBtn, closeBtn and bottomBar are never created and stay null,
     * so every use of them is guarded by hasVideo or a null check.
     */
    private final boolean hasVideo;
    private TextView countdownText;
    private ImageView muteBtn;
    private ImageView closeBtn;
    private SplashListener listener;
    private boolean muted;
    /**
     * Resume point for playFrom; onStart subtracts it from duration times 1000, so it is handled
     * in milliseconds.
     */
    private int playPosition;

    public SplashView(@NonNull Context context, boolean mute, AdItem ad, boolean hasVideo) {
        super(context);
        this.muted = !mute;
        this.adData = ad;
        this.hasVideo = hasVideo;
        setBackgroundColor(Color.BLACK);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initViews(context);
    }

    private void initViews(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes below are multiples of these two units, e.g. each round button is three 10dp units
        // square and the bottom card is eight units tall with a four-unit bottom margin.
        int level3Width = (int) DisplayUtil.dpToPxWithDensity(density, 26);
        int level4Width = (int) DisplayUtil.dpToPxWithDensity(density, 10);
        player = new VideoPlayerView(context, hasVideo);
        player.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Routes the player's start, progress, error, completion and mute events to the callbacks
        // in this class.
        player.setListener(this);
        addView(player);

        bottomView = new AdListItemView(context);
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, level4Width * 8);
        layoutParams2.gravity = Gravity.BOTTOM;
        layoutParams2.setMargins(level4Width * 2, 0, level4Width * 2, level4Width * 4);
        bottomView.setLayoutParams(layoutParams2);
        bottomView.setBackgroundResource(R.drawable.ad_ll_shape);
        bottomView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick2();
                }
            }
        });
        // The CTA button gets its own listener so a tap on it also reports onClick2.
        bottomView.getCtaBtn().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick2();
                }
            }
        });
        bottomView.setData(adData);
        addView(bottomView);

        if (hasVideo) {
            countdownText = new TextView(context);
            LayoutParams layoutParams1 = new LayoutParams(level4Width * 3, level4Width * 3);
            layoutParams1.setMargins(level3Width, level4Width * 2, 0, 0);
            countdownText.setLayoutParams(layoutParams1);
            countdownText.setBackgroundResource(R.drawable.zj_dsp_bg_circle);
            countdownText.setGravity(Gravity.CENTER);
            countdownText.setTextSize(12);
            countdownText.setTextColor(Color.WHITE);
            // Hidden until the first onProgress makes it and the mute button visible.
            countdownText.setVisibility(GONE);
            addView(countdownText);

            muteBtn = new ImageView(context);
            LayoutParams layoutParams3 = new LayoutParams(level4Width * 3, level4Width * 3);
            // The countdown spans level3Width to level3Width plus three units, so starting the
            // mute button four units in leaves a one-unit gap between them.
            layoutParams3.setMargins(level3Width + level4Width * 4, level4Width * 2, 0, 0);
            muteBtn.setLayoutParams(layoutParams3);
            muteBtn.setBackgroundResource(R.drawable.zj_dsp_bg_circle);
            muteBtn.setScaleType(ImageView.ScaleType.FIT_XY);
            if (muted) {
                muteBtn.setImageResource(R.drawable.zj_splash_unmute);
            } else {
                muteBtn.setImageResource(R.drawable.zj_splash_mute);
            }
            muteBtn.setVisibility(GONE);
            muteBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the flag and the player change here; the icon is swapped in
                    // onMuteChanged.
                    muted = !muted;
                    player.setMute(muted);
                }
            });
            addView(muteBtn);

            closeBtn = new ImageView(context);
            LayoutParams layoutParams4 = new LayoutParams(level4Width * 3, level4Width * 3);
            layoutParams4.gravity = Gravity.END;
            layoutParams4.setMargins(0, level4Width * 2, level3Width, 0);
            closeBtn.setLayoutParams(layoutParams4);
            closeBtn.setBackgroundResource(R.drawable.zj_dsp_bg_circle);
            closeBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
            closeBtn.setImageResource(R.drawable.zj_close_circle_icon);
            closeBtn.setVisibility(GONE);
            closeBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClose();
                    }
                }
            });
            closeBtn.setVisibility(GONE);
            addView(closeBtn);

            bottomBar = new AdCenterImageView(context);
            final LayoutParams layoutParams5 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams5.gravity = Gravity.BOTTOM;
            bottomBar.setLayoutParams(layoutParams5);
            bottomBar.setBackgroundResource(R.drawable.ad_ll_shape_bottom);
            bottomBar.setData(adData);
            // Shown only after onCompleted, when it replaces bottomView.
            bottomBar.setVisibility(GONE);
            bottomBar.getCtaBtn().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick2();
                    }
                }
            });
            addView(bottomBar);
        }
    }

    public int getCurrentPosition2() {
        // Its result is stored as playPosition when the window goes GONE.
        return player.pauseAndGetPosition();
    }

    @Override
    public void onStart(int duration) {
        if (!finished) {
            bottomView.setVisibility(VISIBLE);
            if (hasVideo) {
                player.setMute(muted);
                // Remaining seconds for the label, e.g. duration 5 and playPosition 2000 give
                // (5000 - 2000) / 1000 = 3.
                countdownText.setText(String.valueOf((duration * 1000 - playPosition) / 1000));
            }

            player.playFrom(playPosition);
            if (listener != null) {
                listener.onVideoTime(duration);
            }
        }
    }

    @Override
    public void onProgress(int time) {
        if (hasVideo) {
            muteBtn.setVisibility(VISIBLE);
            countdownText.setVisibility(VISIBLE);
            countdownText.setText(String.valueOf(time));
        }

        if (this.listener != null) {
            // Integer division truncates, so a play duration of 4500 reports 4.
            this.listener.onTick(this.player.getPlayDuration() / 1000);
        }
    }

    @Override
    public void onError2(int what, String msg) {
        if (listener != null) {
            // what and msg are dropped; listeners always receive VIDEO_PLAY_ERROR.
            listener.onError(AdErrorCode.VIDEO_PLAY_ERROR);
        }
    }

    @Override
    public void onCompleted() {
        finished = true;
        if (hasVideo) {
            // On completion the card, countdown and mute button are hidden and the close button
            // and end bar are shown, so the ad ends on its closing layout.
            closeBtn.setVisibility(VISIBLE);
            player.setVisibility(VISIBLE);
            bottomView.setVisibility(GONE);
            countdownText.setVisibility(GONE);
            muteBtn.setVisibility(GONE);
            bottomBar.setVisibility(VISIBLE);
        }
        if (listener != null) {
            listener.onComplete();
        }
    }

    public void playVideo(Activity activity) {
        // Needs adData.video to be non-null, or this throws before the player is touched.
        player.setVideo(adData.video.url);
        player.attachController(activity);
    }

    public void pauseVideo() {
        player.releasePlayer();
    }

    public void setPlayPosition(int position) {
        this.playPosition = position;
        if (!finished) {
            player.playFrom(playPosition);
        } else {
            // Video duration is multiplied by 1000 here, so it is taken in seconds while seekTo
            // gets milliseconds; this jumps to the end of the finished video.
            player.seekTo(player.getVideoDuration() * 1000);
            player.setVisibility(VISIBLE);
        }
    }

    public void showCloseBtn() {
        if (closeBtn != null) {
            closeBtn.setVisibility(VISIBLE);
        }
    }

    public int getRewardDuration() {
        // Read straight from adData.video, so a null video makes this and getSkipDuration throw.
        return adData.video.validDuration;
    }

    public int getSkipDuration() {
        return adData.video.skipDuration;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            if (!hasVideo) {
                // When hasVideo is false, becoming visible resumes playback from the saved
                // position after 500 ms via setPlayPosition.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setPlayPosition(playPosition);
                    }
                }, 500);
            }
            if (listener != null) {
                listener.onShow();
            }
        } else {
            // Only GONE saves the position, not INVISIBLE; the call is wrapped because the player
            // may throw while being paused.
            if (!hasVideo && visibility == View.GONE) {
                try {
                    this.playPosition = getCurrentPosition2();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onMuteChanged(boolean mute) {
        if (this.muteBtn != null) {
            // true shows the unmute icon and false shows the mute icon.
            this.muteBtn.setImageResource(mute ? R.drawable.zj_splash_unmute : R.drawable.zj_splash_mute);
        }
    }

    public void setInternalListener(SplashView.SplashListener listener) {
        this.listener = listener;
    }

    /**
     * Both updates are posted to the views' message queues, so the CTA text can be set from any
     * thread; bottomBar exists only when hasVideo is true, hence the null check.
     */
    public void setState(final String text) {
        try {
            bottomView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        bottomView.getCtaBtn().setText(text);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }

                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (bottomBar != null) {
            try {
                bottomBar.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            bottomBar.getCtaBtn().setText(text);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }

                    }
                });
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

    }

}
