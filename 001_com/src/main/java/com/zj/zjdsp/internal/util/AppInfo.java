/*
 * Caches the host app's display label and package name in static fields. Each is filled on its
 * first call from the PackageManager entry for the given context's own package.
 */
package com.zj.zjdsp.internal.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

public class AppInfo {
    private static String appName;
    private static String packageName;

    /**
     * Synchronized on the class, so concurrent first calls load the value only once. An empty
     * label or any exception stores "def"; because that is non-empty, the fallback is cached too
     * and never retried.
     */
    synchronized public static String getAppName(Context context) {
        if (TextUtils.isEmpty(appName)) {
            try {
                PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                final String temp = pinfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                if (TextUtils.isEmpty(temp)) {
                    appName = "def";
                } else {
                    appName = temp;
                }
            } catch (Throwable e) {
                appName = "def";
            }
        }
        return appName;
    }

    synchronized public static String getPackageName(Context context){
        if (TextUtils.isEmpty(packageName)) {
            try {
                // Reads the name back from PackageInfo instead of using context.getPackageName()
                // directly, with the same "def" fallback and caching as getAppName.
                PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                final String temp = pinfo.packageName;
                if (TextUtils.isEmpty(temp)) {
                    packageName = "def";
                } else {
                    packageName = temp;
                }
            } catch (Throwable e) {
                packageName = "def";
            }
        }
        return packageName;
    }
}
