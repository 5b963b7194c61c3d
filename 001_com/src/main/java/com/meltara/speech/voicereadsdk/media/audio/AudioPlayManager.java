package com.meltara.speech.voicereadsdk.media.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Hands each page its own sound player, built on android.media.MediaPlayer.
 */
public class AudioPlayManager {
    static final String ASSET_PREFIX = "asset:///";
    static final int PLAY_ERROR = 1;

    public static IAudioStrategy getAudioStrategy() {
        // Each call gives a new player, so nothing is shared between pages.
        return new MediaPlayerStrategy();
    }

    /** Plays with one MediaPlayer, prepared asynchronously; a failed source ends with PLAY_ERROR. */
    static class MediaPlayerStrategy implements IAudioStrategy {
        private Context context;
        private MediaPlayer player;
        private IAudioListener listener;
        private boolean paused;

        @Override
        public void init(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public void release(Context context) {
            listener = null;
            if (player != null) {
                player.release();
                player = null;
            }
        }

        @Override
        public void play(String url) {
            paused = false;
            if (player == null) {
                player = new MediaPlayer();
            } else {
                // reset drops the previous sound and returns to idle so a new source can be set.
                player.reset();
            }
            MediaPlayer mediaPlayer = player;
            mediaPlayer.setOnPreparedListener(mp -> {
                // The sound starts as soon as it is prepared, before playReady is sent.
                mp.start();
                if (listener != null) {
                    listener.playReady();
                }
            });
            mediaPlayer.setOnCompletionListener(mp -> end(0));
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                // MediaPlayer's what code is passed on. A 0 becomes PLAY_ERROR so an error never
                // reads as a normal end.
                end(what != 0 ? what : PLAY_ERROR);
                return true;
            });
            try {
                if (TextUtils.isEmpty(url)) {
                    throw new IllegalArgumentException("no sound to play");
                }
                if (url.startsWith(ASSET_PREFIX)) {
                    try (AssetFileDescriptor fd = context.getAssets().openFd(url.substring(ASSET_PREFIX.length()))) {
                        mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                    }
                } else {
                    mediaPlayer.setDataSource(url);
                }
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                mediaPlayer.reset();
                // Told after the caller has set its listener, as a MediaPlayer error would be.
                new Handler(Looper.getMainLooper()).post(() -> end(PLAY_ERROR));
            }
        }

        private void end(int code) {
            if (listener != null) {
                listener.playEnd(code);
            }
        }

        @Override
        public void setAudioListener(IAudioListener listener) {
            this.listener = listener;
        }

        @Override
        public void stop() {
            paused = false;
            if (player != null) {
                player.reset();
            }
        }

        @Override
        public void pause() {
            if (player != null && player.isPlaying()) {
                player.pause();
                // The flag is set only when a sound was actually playing, so replay resumes
                // nothing else.
                paused = true;
            }
        }

        /** Goes on with a paused sound. */
        @Override
        public void replay() {
            // Only a sound this object paused is resumed. stop and play clear the flag.
            if (player != null && paused) {
                paused = false;
                player.start();
            }
        }
    }
}
