package com.alibaba.baichuan.trade.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the Alibaba trade SDK's common utilities (not served). The SDK's analysis tool is
 * not part of the stand-in, so it reads as switched off.
 */
public class AlibcCommonUtils {

    public static boolean isOpenAnalysisTool() {
        return false;
    }

    public static boolean isApkDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
