package com.cysaro.android.util;

import android.util.Log;

import com.blankj.utilcode.util.LogUtils;

/**
 * The app's log setup: AndroidUtilCode's logger under the app's tag.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void logInit() {
        LogUtils.getConfig().setGlobalTag("DDTG").setLog2FileSwitch(false).setConsoleFilter(Log.DEBUG);
    }
}
