/*
 * Lists the baseline dimension choices for aspect-ratio measurement, each carrying an int code.
 */
package com.zj.zjdsp.internal.m;

public enum DatumMode {
    DATUM_AUTO(0),
    DATUM_WIDTH(1),
    DATUM_HEIGHT(2);
    public final int value;

    DatumMode(int value) {
        this.value = value;
    }

    /**
     * Any code other than 1 or 2, for example 7 or -1, maps to DATUM_AUTO.
     */
    public static DatumMode fromValue(int value) {
        if (value == DATUM_WIDTH.value) {
            return DATUM_WIDTH;
        } else if (value == DATUM_HEIGHT.value) {
            return DATUM_HEIGHT;
        }
        return DATUM_AUTO;
    }
}
