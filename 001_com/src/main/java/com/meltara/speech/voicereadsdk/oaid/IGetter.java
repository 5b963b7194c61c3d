package com.meltara.speech.voicereadsdk.oaid;

/**
 * Receives the device's OAID (the anonymous advertising id), or why it could not be read.
 */
public interface IGetter {
    void onOAIDGetComplete(String oaid);

    /**
     * This is called instead of onOAIDGetComplete when no id can be had.
     */
    void onOAIDGetError(Exception error);
}
