/*
 * Wraps VideoView to play a video and report to one VideoPlayerListener. It reports the duration
 * in seconds once prepared, the seconds remaining while playing, completion, mute changes, and
 * errors raised before preparation. The prepared flag gates playFrom, so a call that comes before
 * onPrepared does nothing. The MediaPlayer captured in onPrepared is reused by setMute and
 * releasePlayer. Progress reports and volume changes happen only when the view was built with
 * reportProgress true.
 */
package com.zj.zjdsp.internal.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zj.zjdsp.internal.util.Logger;
import com.zj.zjdsp.internal.util.ThrowableUtil;
import com.zj.zjdsp.internal.cache.VideoCacheManager;

@SuppressLint("ViewConstructor")
public class VideoPlayerView extends VideoView {

    /**
     * When false, playFrom schedules no progress callbacks, and setMute only records the flag
     * without touching the volume.
     */
    private final boolean reportProgress;

    private MediaController mediaController;
    /**
     * Whole seconds, truncated: a 15,700 ms video gives 15.
     */
    private int videoDuration;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    /**
     * Never reset, so onStart fires at most once per view even if onPrepared runs again.
     */
    private boolean playStarted;
    private VideoPlayerListener listener = null;
    private boolean muted = false;
    /**
     * Bound to the main looper, so progress checks and listener calls run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The loop stops once the listener is null or playback is paused or finished;
                // playFrom starts it again.
                if (listener != null && VideoPlayerView.this.isPlaying()) {
                    int playPoint = VideoPlayerView.this.getCurrentPosition();
                    // For example, with a duration of 15,000 ms and a position of 9,700 ms, 5,300
                    // ms remain and 5 is reported, because integer division truncates.
                    int remainTime = VideoPlayerView.this.getDuration() - playPoint;
                    listener.onProgress(remainTime / 1000);
                    if (remainTime >= 0) {
                        handler.postDelayed(this, 500);
                    }
                }
            } catch (Throwable e) {
                Logger.errorWithThrowable("Video", "runnable error", e);
            }
        }
    };

    public VideoPlayerView(Context context, boolean reportProgress) {
        super(context);
        this.reportProgress = reportProgress;
        setupListeners();
    }

    private void setupListeners() {
        this.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mp) {
                VideoPlayerView.this.prepared = true;
                mp.setLooping(false);
                mp.setVideoScalingMode(2);
                VideoPlayerView.this.mediaPlayer = mp;
                // Kept so that setMute and releasePlayer can act on the same player later.
                VideoPlayerView.this.videoDuration = VideoPlayerView.this.mediaPlayer.getDuration() / 1000;
                if (!VideoPlayerView.this.playStarted) {
                    VideoPlayerView.this.playStarted = true;
                    if (VideoPlayerView.this.listener != null) {
                        VideoPlayerView.this.listener.onStart(VideoPlayerView.this.videoDuration);
                    }
                }
            }
        });
        this.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(final MediaPlayer mp) {
                if (VideoPlayerView.this.listener != null) {
                    VideoPlayerView.this.listener.onCompleted();
                }
            }
        });
        this.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(final MediaPlayer mp, final int what, final int extra) {
                Logger.error("VideoView", "onVideoError.what = " + what + " & extra = " + extra);
                // Errors after preparation are only logged. Returning true tells VideoView the
                // error is handled, so it does not fall back to its own error handling.
                if (!VideoPlayerView.this.prepared && VideoPlayerView.this.listener != null) {
                    VideoPlayerView.this.listener.onError2(what, String.valueOf(extra));
                }
                return true;
            }
        });
        this.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(final MediaPlayer mp, final int what, final int extra) {
                // Any info event sets the background to transparent (0), which uncovers the video
                // surface. Returning false leaves the event to default handling.
                VideoPlayerView.this.setBackgroundColor(0);
                return false;
            }
        });
    }

    /**
     * The position is read in ms before pausing, so a later playFrom(position) resumes at that
     * spot.
     */
    public int pauseAndGetPosition() {
        final int position = this.getCurrentPosition();
        this.pause();
        return position;
    }

    public void playFrom(final int startPoint) {
        if (this.prepared) {
            this.setVisibility(View.VISIBLE);
            this.seekTo(startPoint);
            // Reapplies the stored mute state each time playback starts, which also repeats
            // onMuteChanged when reportProgress is true.
            this.setMute(this.muted);
            this.start();
            if (reportProgress) {
                // The first report comes after 100 ms, and later ones every 500 ms.
                handler.postDelayed(progressRunnable, 100);
            }
        }
    }

    public void attachController(final Activity activity) {
        if (this.mediaController == null) {
            this.mediaController = new MediaController(activity);
            this.mediaController.setVisibility(View.INVISIBLE);
            this.mediaController.setMediaPlayer(this);
            this.setMediaController(this.mediaController);
        }
        if (!this.prepared) {
            this.requestFocus();
        }
    }

    public void releasePlayer() {
        if (this.mediaPlayer != null) {
            try {
                this.mediaPlayer.release();
            } catch (Throwable throwable) {
                Logger.warn("VideoView", ThrowableUtil.describe(throwable));
            }
        }
    }

    public int getPlayDuration() {
        return this.getCurrentPosition();
    }

    public int getVideoDuration() {
        return this.videoDuration;
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Ignores the video's aspect ratio. With EXACTLY or AT_MOST the view takes the full
        // offered size, for example 1080px, and with UNSPECIFIED it measures 0.
        final int width = getDefaultSize(0, widthMeasureSpec);
        final int height = getDefaultSize(0, heightMeasureSpec);
        this.setMeasuredDimension(width, height);
    }

    public void setListener(final VideoPlayerListener listener) {
        this.listener = listener;
    }

    public void setMute(final boolean mute) {
        this.muted = mute;
        // The volume is changed only once a player exists; otherwise the flag is stored and
        // playFrom applies it.
        if (this.mediaPlayer != null && reportProgress) {
            try {
                if (mute) {
                    this.mediaPlayer.setVolume(0.0f, 0.0f);
                }
                else {
                    this.mediaPlayer.setVolume(1.0f, 1.0f);
                }
            } catch (final Throwable t) {
                t.printStackTrace();
            }
            if (this.listener != null) {
                this.listener.onMuteChanged(mute);
            }
        }
    }

    public void setVideo(String url) {
        // Plays whatever path VideoCacheManager returns for the URL, rather than the URL itself.
        setVideoPath(VideoCacheManager.getInstance().getCachedPath(url));
    }

    /**
     * onStart and onProgress receive seconds, and onError2 receives the extra code as a string.
     */
    public interface VideoPlayerListener {
        void onCompleted();

        void onStart(int duration);

        void onProgress(int leftSeconds);

        void onMuteChanged(boolean mute);

        void onError2(int what, String extra);
    }
}
