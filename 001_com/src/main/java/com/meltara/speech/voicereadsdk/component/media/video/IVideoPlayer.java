package com.meltara.speech.voicereadsdk.component.media.video;

import android.view.SurfaceHolder;
import android.view.TextureView;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

/**
 * The SDK pages' video player: plays one URL on a TextureView or SurfaceView, keeps the frame at
 * the video's aspect ratio, and tells its listener when it is ready, buffering and ended
 * (0 at the end, PLAY_ERROR or SOURCE_ERROR on failure).
 */
public interface IVideoPlayer {
    /**
     * These are given through IAudioListener.playEnd. PLAY_ERROR is for a failure while playing,
     * SOURCE_ERROR for a URL that cannot be set or prepared.
     */
    int PLAY_ERROR = 2001;
    int SOURCE_ERROR = 2002;

    void setVideoTextureView(TextureView textureView);

    void attachSurface(SurfaceHolder holder);

    void detachSurface(SurfaceHolder holder);

    void attachRatioFrameLayout(AspectRatioFrameLayout frameLayout);

    void setAudioListener(IAudioListener listener);

    void removeAudioListener(IAudioListener listener);

    void setMediaUrl(String url);

    void play();

    void prepare();

    void restart();

    void pause();

    void stop();

    void release();

    long getCurrentPosition();

    long getDuration();

    void setDeviceMuted(boolean muted);

    boolean isMute();

    /**
     * 0 turns looping off, and any other value loops.
     */
    void setRepeatMode(int repeatMode);
}
