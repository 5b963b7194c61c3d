package com.meltara.speech.listener;

/**
 * What a read-aloud session tells its page: a request went out, the server rejected the read, or
 * the read failed on the device (recording, network).
 */
public interface VoiceReadListener {
    void onRequestStart();

    /**
     * code is the server's rejection code; onError's code comes from the device.
     */
    void onReadError(int code);

    void onError(int code);
}
