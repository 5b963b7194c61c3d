package com.zj.zjsdkplug.internal.deviceid;

import android.content.Context;

import com.zj.zjsdkplug.internal.util.DeviceInfo;

/**
 * Holds the device's advertising ids (mdid, oaid, vaid, aaid), read once at SDK init; the config
 * requests send them. An id the device does not provide stays null.
 */
public class ContextInitializer {
    public static String mdId;
    public static String oaId;
    public static String vaId;
    public static String aaId;

    public static void initialize(Context context) {
        // Each call overwrites oaId with a fresh read. The other three ids are not touched here.
        oaId = DeviceInfo.getOaId(context);
    }
}
