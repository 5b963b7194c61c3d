package com.meltara.speech.voicereadsdk.oaid.impl;

import android.content.Context;
import android.os.Build;

import com.meltara.speech.voicereadsdk.oaid.IOAID;

/**
 * Picks the OAID reader for this device. The OAID comes from a vendor's identifier service; this build
 * knows none, so the reader reports that the device has no provider (callers then go without it).
 */
public class OAIDFactory {

    public static IOAID create(Context context) {
        // Every call ends in onOAIDGetError, synchronously, with a message naming
        // Build.MANUFACTURER.
        return getter -> getter.onOAIDGetError(
                new UnsupportedOperationException("no OAID provider for " + Build.MANUFACTURER));
    }
}
