/*
 * Caches app identity strings in static fields after the first successful lookup. Every public
 * getter is synchronized on the class, so concurrent first calls do not race. A getter looks up
 * again only while its cached value is empty, and failures are logged and replaced by a fallback.
 * The version getters share one loader that fills both fields from the same PackageInfo.
 */
package com.zj.zjsdkplug.internal.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AppInfo {
    /**
     * "AppName" serves both as the failure fallback and as a retry marker.
     */
    private static String appName;
    private static String packageName;
    private static String processName;
    private static String versionName;
    private static String versionCode;

    /**
     * 获取App名称
     * @param context 上下文
     * @return 名称
     */
    public static synchronized String getAppName(Context context) {
        // Because the "AppName" fallback counts as missing, a failed lookup is retried on every
        // later call instead of staying cached. An app whose real label is "AppName" is likewise
        // looked up each time.
        if (TextUtils.isEmpty(appName) || appName.equals("AppName")) {
            try {
                if (context != null) {
                    PackageManager packageManager = context.getPackageManager();
                    if (packageManager != null) {
                        PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                        if (packageInfo != null && packageInfo.applicationInfo != null) {
                            appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                            return appName;
                        }
                    }
                }
            } catch (Throwable throwable) {
                Logger.warnWithStack("AppInfo", "get label error", throwable);
            }
            // Reached when the context, package manager or package info is null, or when any
            // lookup throws.
            appName = "AppName";
        }
        return appName;
    }

    public static synchronized String getPackageName(Context context) {
        if (TextUtils.isEmpty(packageName)) {
            try {
                if (context != null) {
                    packageName = context.getPackageName();
                    return packageName;
                }
            } catch (Throwable throwable) {
                Logger.warnWithStack("AppInfo", "getPackageName error", throwable);
            }
            // The fallback is empty, so a later call with a usable context tries again; the same
            // holds for processName below.
            packageName = "";
        }
        return packageName;
    }

    public static synchronized String getProcessName(Context context) {
        if (TextUtils.isEmpty(processName)) {
            try {
                if (context != null) {
                    ApplicationInfo applicationInfo = context.getApplicationInfo();
                    if (applicationInfo != null) {
                        processName = applicationInfo.processName;
                        return processName;
                    }
                }
            } catch (Throwable throwable) {
                Logger.warnWithStack("AppInfo", "get processName error", throwable);
            }
            processName = "";
        }
        return processName;
    }

    public static synchronized String getVersionCode(Context context) {
        if (TextUtils.isEmpty(versionCode)) {
            loadVersionInfo(context);
        }
        return versionCode;
    }

    public static synchronized String getVersionName(Context context) {
        if (TextUtils.isEmpty(versionName)) {
            loadVersionInfo(context);
        }
        return versionName;
    }

    /**
     * Runs only under the class lock held by the synchronized getters. It fills both fields at
     * once, and on any failure both become "1".
     */
    private static void loadVersionInfo(Context context) {
        try {
            if (context != null) {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                    if (packageInfo != null) {
                        try {
                            // PackageInfo.versionName can be null, and a null value leaves
                            // getVersionName reloading on every call.
                            versionName = packageInfo.versionName;
                        } catch (Throwable ignore) {
                        }
                        // The int version code is stored as text, so 12 becomes "12".
                        versionCode = String.valueOf(packageInfo.versionCode);
                        return;
                    }
                }
            }
        } catch (Throwable throwable) {
            Logger.warnWithStack("AppInfo", "get version error", throwable);
        }
        //默认值
        versionName = "1";
        versionCode = "1";
    }
}
