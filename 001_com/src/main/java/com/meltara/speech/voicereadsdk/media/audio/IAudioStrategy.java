package com.meltara.speech.voicereadsdk.media.audio;

import android.content.Context;

/**
 * A page's sound player: plays an "asset:///name" file or an http URL, one at a time, and tells its
 * listener when the sound starts and ends.
 */
public interface IAudioStrategy {
    /**
     * Call init before play, since an asset sound is opened through its context.
     */
    void init(Context context);

    void release(Context context);

    /**
     * A new play replaces the current sound. A null or empty URL ends with an error.
     */
    void play(String url);

    void setAudioListener(IAudioListener listener);

    void stop();

    void pause();

    void replay();
}
