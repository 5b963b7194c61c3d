/*
 * VideoView wrapper that reports a rewarded-video lifecycle to one PlayerListener. It sends a
 * single onStart with the whole-second length after the first prepare, remaining-seconds ticks
 * while playing, completion, and errors that occur before preparation. The prepared flag, set in
 * onPrepared, gates playFrom, so callers must set the source and wait for onStart before seeking
 * or starting. Progress ticks run on a main-looper Handler every 500 ms and stop on their own once
 * playback is no longer running.
 */
package com.zj.zjsdkplug.internal.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zj.zjsdkplug.internal.util.Logger;

/**
 * 视频播放器视图
 */
public class VideoPlayerView extends VideoView {

    private PlayerListener listener = null;

    /**
     * The last requested mute state; playFrom reapplies it because the player may not exist yet
     * when setMute is first called.
     */
    public boolean muted = false;

    private int videoDuration;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean started;
    private MediaController mediaController;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Polls the playback position; the loop ends when no listener is set or the video is not
     * playing, so pausing stops it and playFrom starts it again.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (listener != null && isPlaying()) {
                    int currentPosition = getCurrentPosition();
                    final int duration = getDuration() - currentPosition;
                    // Remaining milliseconds become whole seconds by truncation: 30000 - 12400 =
                    // 17600 gives 17.
                    listener.onCountdown(duration / 1000);
                    // A negative remainder is still reported once, and then polling stops.
                    if (duration < 0) {
                        return;
                    }
                    handler.postDelayed(this, 500);
                }
            } catch (Throwable e) {
                Logger.errorWithThrowable("Video", "runnable error", e);
            }
        }
    };

    public VideoPlayerView(Context context) {
        super(context);
        setupListeners();
    }

    private void setupListeners() {
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Set before onStart fires, so a call to playFrom from the listener is not
                // ignored.
                prepared = true;
                mp.setLooping(false);
                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                mediaPlayer = mp;
                videoDuration = mp.getDuration() / 1000;
                // started limits onStart to one call, even if the player prepares again.
                if (!started) {
                    started = true;
                    if (listener != null) {
                        listener.onStart(videoDuration);
                    }
                }
            }
        });
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });
        setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logger.error("VideoView", "onVideoError.what = " + what + " & extra = " + extra);
                // Errors after preparation are only logged; returning true skips VideoView's own
                // error dialog.
                if (!prepared) {
                    if (listener != null) {
                        listener.onError3(what, String.valueOf(extra));
                    }
                }
                return true;
            }
        });
        setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Any info event clears the background colour; returning false leaves the default
                // handling in place.
                setBackgroundColor(Color.TRANSPARENT);
                return false;
            }
        });
    }

    // 从指定位置开始播放
    public void playFrom(int position) {
        // position is in milliseconds; before preparation the call does nothing, and the position
        // is not remembered.
        if (prepared) {
            setVisibility(View.VISIBLE);
            seekTo(position);
            setMute(muted);
            start();

            // 进度回调
            handler.postDelayed(progressRunnable, 100);
        }
    }

    public int pauseAndGetPosition() {
        int position = getCurrentPosition();
        pause();
        return position;
    }

    public void initMediaController(Activity activity) {
        // media controller
        if (mediaController == null) {
            mediaController = new MediaController(activity);
            mediaController.setVisibility(View.INVISIBLE);
            mediaController.setMediaPlayer(this);
            setMediaController(mediaController);
        }

        // request focus
        if (!prepared) {
            requestFocus();
        }
    }

    public void release() {
        // Only a player captured in onPrepared can be released; before that, this does nothing.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Throwable e) {
                Logger.warnWithThrowable("VideoView", e);
            }
        }
    }

    public int getPlayDuration() {
        // Returns the current position in milliseconds, not the total length.
        return getCurrentPosition();
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size offered by the parent and ignores the video's aspect ratio; an
        // UNSPECIFIED spec yields 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setMute(boolean mute) {
        this.muted = mute;
        if (mediaPlayer != null) {
            if (mute) {
                mediaPlayer.setVolume(0, 0);
            } else {
                mediaPlayer.setVolume(1, 1);
            }
        }
    }

    public void setVideo(String videoPath) {
        super.setVideoPath(videoPath);
    }

    public interface PlayerListener {
        void onCountdown(int countdown);

        void onStart(int countdown);

        void onComplete();

        void onError3(int what, String extra);
    }
}
