package com.meltara.speech.voicereadsdk.component.media.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

/**
 * Makes the SDK pages' video players, each on its own android.media.MediaPlayer.
 */
public class VideoPlayerFactory {

    public static IVideoPlayer newVideoPlayer(Context context) {
        return new MediaVideoPlayer();
    }

    /** Prepares asynchronously; play() starts once prepared, prepare() only loads. */
    static class MediaVideoPlayer implements IVideoPlayer {
        private final MediaPlayer player = new MediaPlayer();
        private IAudioListener listener;
        private AspectRatioFrameLayout ratioFrame;
        private String url;
        private boolean prepared;
        private boolean playWhenReady;
        private boolean muted;
        private boolean looping;

        MediaVideoPlayer() {
            player.setOnPreparedListener(mp -> {
                prepared = true;
                if (playWhenReady) {
                    mp.start();
                }
                if (listener != null) {
                    listener.playReady();
                }
            });
            player.setOnCompletionListener(mp -> end(0));
            player.setOnErrorListener((mp, what, extra) -> {
                prepared = false;
                end(PLAY_ERROR);
                return true;
            });
            player.setOnInfoListener((mp, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && listener instanceof IVideoListener) {
                    ((IVideoListener) listener).onPlayBuffering();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && listener != null) {
                    listener.playReady();
                }
                return false;
            });
            player.setOnVideoSizeChangedListener((mp, width, height) -> {
                if (ratioFrame != null && width > 0 && height > 0) {
                    ratioFrame.setAspectRatio((float) width / height);
                }
            });
        }

        private void end(int code) {
            if (listener != null) {
                listener.playEnd(code);
            }
        }

        @Override
        public void setVideoTextureView(TextureView textureView) {
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                    player.setSurface(new Surface(surface));
                }

                @Override
                public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                    player.setSurface(null);
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
                }
            });
        }

        @Override
        public void attachSurface(SurfaceHolder holder) {
            player.setDisplay(holder);
        }

        @Override
        public void detachSurface(SurfaceHolder holder) {
            player.setDisplay(null);
        }

        @Override
        public void attachRatioFrameLayout(AspectRatioFrameLayout frameLayout) {
            ratioFrame = frameLayout;
        }

        @Override
        public void setAudioListener(IAudioListener listener) {
            this.listener = listener;
        }

        @Override
        public void removeAudioListener(IAudioListener listener) {
            if (this.listener == listener) {
                this.listener = null;
            }
        }

        @Override
        public void setMediaUrl(String url) {
            this.url = url;
        }

        @Override
        public void play() {
            playWhenReady = true;
            if (prepared) {
                player.start();
            } else {
                prepare();
            }
        }

        @Override
        public void prepare() {
            prepared = false;
            player.reset();
            try {
                player.setDataSource(url);
                player.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
                player.setLooping(looping);
                player.prepareAsync();
            } catch (Exception e) {
                player.reset();
                end(SOURCE_ERROR);
            }
        }

        /** Goes on after a pause (or starts once prepared). */
        @Override
        public void restart() {
            playWhenReady = true;
            if (prepared && !player.isPlaying()) {
                player.start();
            }
        }

        @Override
        public void pause() {
            playWhenReady = false;
            if (prepared && player.isPlaying()) {
                player.pause();
            }
        }

        @Override
        public void stop() {
            playWhenReady = false;
            prepared = false;
            player.reset();
        }

        @Override
        public void release() {
            listener = null;
            prepared = false;
            player.release();
        }

        @Override
        public long getCurrentPosition() {
            return prepared ? player.getCurrentPosition() : 0;
        }

        @Override
        public long getDuration() {
            return prepared ? player.getDuration() : 0;
        }

        @Override
        public void setDeviceMuted(boolean muted) {
            this.muted = muted;
            if (prepared) {
                player.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
            }
        }

        @Override
        public boolean isMute() {
            return muted;
        }

        /** Any mode but 0 (off) plays the video again from the start when it ends. */
        @Override
        public void setRepeatMode(int repeatMode) {
            looping = repeatMode != 0;
            player.setLooping(looping);
        }
    }
}
