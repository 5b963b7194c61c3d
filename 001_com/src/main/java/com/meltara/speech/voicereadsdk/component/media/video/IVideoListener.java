package com.meltara.speech.voicereadsdk.component.media.video;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;

/**
 * A video's listener: besides ready and end, told when playback stalls to buffer.
 */
public interface IVideoListener extends IAudioListener {
    /**
     * Once buffering ends, playReady is sent again.
     */
    void onPlayBuffering();
}
