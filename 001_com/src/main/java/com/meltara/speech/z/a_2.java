package com.meltara.speech.z;

/**
 * Marker type of the counter package's int holders.
 */
public interface a_2 {
}
