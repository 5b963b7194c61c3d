package com.meltara.speech.voicereadsdk.oaid;

/**
 * Reads the OAID from the device's provider and hands it to the getter.
 */
public interface IOAID {
    /**
     * The reader OAIDFactory gives answers at once on the calling thread, always with an error.
     */
    void doGet(IGetter getter);
}
