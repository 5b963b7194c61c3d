package com.meltara.speech.voicereadsdk.media.audio;

/**
 * Told when a sound is ready and starts, and when it ends: code 0 when it played to the end,
 * otherwise the error that stopped it.
 */
public interface IAudioListener {
    void playReady();

    /**
     * An audio error passes MediaPlayer's code or 1, and a video error passes 2001 or 2002.
     */
    void playEnd(int code);
}
