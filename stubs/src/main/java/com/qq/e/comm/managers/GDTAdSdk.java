package com.qq.e.comm.managers;

import android.content.Context;

/**
 * Stand-in for the GDT ad SDK's entry point; the stand-in ads need no init.
 */
public class GDTAdSdk {

    /**
     * Empty here, unlike the SDK's init.
     */
    public static void init(Context context, String appId) {
    }
}
