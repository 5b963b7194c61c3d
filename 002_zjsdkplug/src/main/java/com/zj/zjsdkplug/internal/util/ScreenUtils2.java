/*
 * Screen helpers for notch detection, dp/px conversion, screen and status bar sizes, and hiding
 * the system bars. hasNotch runs several device-specific checks in turn: a system property read by
 * reflection, reflected vendor classes, a package manager feature, and finally the API 28 display
 * cutout. Each reflective check catches any Throwable and answers false or 0. getUsableHeightDp
 * combines hasNotch with the real screen height and the status bar height. Every density
 * conversion replaces a non-positive density with 1.
 */
package com.zj.zjsdkplug.internal.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class ScreenUtils2 {


    /**
     * Stops at the first check that reports a notch, so the cutout query runs only when all
     * earlier checks say no. A property value of exactly 1 counts as a notch.
     */
    public static boolean hasNotch(Activity activity) {
        return getSystemPropertyInt("ro.miui.notch", activity) == 1 || hasHuaweiNotch(activity) || hasOppoNotch(activity) || hasVivoNotch(activity) || hasDisplayCutout(activity);
    }

    /**
     * Subtracts the status bar height only when a notch is found, then converts to dp. For
     * example, a 2400 px height, an 80 px status bar and density 2.75 give 2320 / 2.75 + 0.5,
     * truncated to 844.
     */
    public static float getUsableHeightDp(Activity activity) {
        int height = getScreenHeightPx(activity);
        if (hasNotch(activity)) {
            height -= getStatusBarHeight(activity);
            return pxToDp(activity, height);
        } else {
            return pxToDp(activity, height);
        }
    }


    /**
     * Both helpers guard against a zero or negative density and round half up for non-negative
     * input by adding 0.5 before truncating. For example, density 3 and 10.2 dp give 30.6 + 0.5,
     * truncated to 31 px.
     */
    public static int multiplyDensity(float density, float dp) {
        density = density <= 0.0f ? 1.0f : density;
        return (int) (dp * density + 0.5f);
    }

    public static int divideByDensity(float density, float px) {
        density = density <= 0.0f ? 1.0f : density;
        return (int) (px / density + 0.5f);
    }

    /**
     * Reads an integer system property by reflection on android.os.SystemProperties, with a
     * default of 0, and only when isMiuiDevice is true. Other devices get 0. A reflection failure
     * also gives 0 and logs a debug-only warning.
     */
    public static int getSystemPropertyInt(String key, Activity activity) {
        if (isMiuiDevice()) {
            try {
                Class<?> SystemProperties = activity.getClassLoader().loadClass("android.os.SystemProperties");
                Method getInt = SystemProperties.getMethod("getInt", new Class[]{String.class, Integer.TYPE});
                return (Integer) getInt.invoke(SystemProperties, new String(key), new Integer(0));
            } catch (Throwable e) {
                Logger.warnDebugWithStack("Window", "getInt error", e);
            }
        }
        return 0;
    }

    /**
     * Decides by whether a build class can be loaded. Any Throwable, not only
     * ClassNotFoundException, yields false.
     */
    public static boolean isMiuiDevice() {
        boolean miuiDevice;
        try {
            Class.forName("miui.os.Build");
            miuiDevice = true;
        } catch (Throwable e) {
            miuiDevice = false;

        }

        return miuiDevice;
    }

    /**
     * From API 17, getRealMetrics includes system bar areas, so the height is the full physical
     * height. Older versions fall back to getMetrics.
     */
    public static int getScreenHeightPx(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(displayMetrics);
        } else {
            display.getMetrics(displayMetrics);
        }
        return displayMetrics.heightPixels;
    }

    /**
     * Looks up the platform dimen status_bar_height through the application context. If the
     * identifier is not found (0), the height stays 0. The pixel size is returned widened to
     * float.
     */
    public static float getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getApplicationContext().getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Adds 0.5 but does not truncate, so the result keeps its fraction. For example, 1080 px at
     * density 2.75 gives about 393.2.
     */
    public static float getScreenWidthDp(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        density = density <= 0.0f ? 1.0f : density;
        return (float) (0.5f + (float) (context.getResources().getDisplayMetrics().widthPixels / density));
    }


    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        density = density <= 0.0f ? 1.0f : density;
        return (int) (0.5f + dp * density);
    }

    public static int pxToDp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        density = density <= 0.0f ? 1.0f : density;
        return (int) (0.5f + px / density);
    }

    public static final int FLAG_LOW_PROFILE = 0x00000008;
    /**
     * Feature id passed to the reflected isFeatureSupport call in hasVivoNotch.
     */
    public static final int FT_NOTCH_SUPPORT = 32;

    /**
     * API levels 12 to 18 only get the low-profile flag. From API 19 it sets immersive full-screen
     * flags that hide the status and navigation bars and lay content out behind them, and it also
     * adds one raw window flag. API 11 and lower, or a null activity, do nothing. Any Throwable is
     * logged as a debug-only warning.
     */
    public static void hideStatusBar(Activity activity) {
        try {
            if (activity != null) {
                if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                    View v = activity.getWindow().getDecorView();
                    v.setSystemUiVisibility(FLAG_LOW_PROFILE);
                } else if (Build.VERSION.SDK_INT >= 19) {
                    View decorView = activity.getWindow().getDecorView();
                    int uiOptions =
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                    View.SYSTEM_UI_FLAG_IMMERSIVE |
                                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                    decorView.setSystemUiVisibility(uiOptions);
                    activity.getWindow().addFlags(0x08000000);
                }
            }
        } catch (Throwable e) {
            Logger.warnDebugWithStack("Window", "addFlags error", e);
        }
    }

    /***** 各手机厂商的刘海屏相关代码 *****/
    public static boolean hasHuaweiNotch(Context context) {
        // Calls a static hasNotchInScreen on a vendor class loaded through the context's class
        // loader. A missing class or method, a null result failing on unboxing, or any other
        // Throwable leaves the result false.
        boolean result = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            result = (Boolean) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
            result = false;
        }
        return result;
    }

    public static boolean hasOppoNotch(Context context) {
        // Answers from a package manager system feature, so no reflection is needed. The result is
        // false when the feature is not declared.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static boolean hasVivoNotch(Context context) {
        boolean hasNotch;
        try {
            ClassLoader classLoader = context.getClassLoader();
            @SuppressLint("PrivateApi") Class<?> FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);
            // Passes FT_NOTCH_SUPPORT to a static isFeatureSupport(int). A null result fails on
            // unboxing, and the catch turns that into false.
            hasNotch = (Boolean) method.invoke(FtFeature, FT_NOTCH_SUPPORT);
        } catch (Throwable e) {
            //unknown error, no notch as we know
            hasNotch = false;
        }
        return hasNotch;
    }

    /**
     * Calls getDisplayCutout on the root window insets of the activity's decor view. Any failure
     * is caught and gives false.
     */
    public static boolean hasDisplayCutout(Activity activity) {
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                Class<?> windowInsets = Class.forName("android.view.WindowInsets");
                Method getDisplayCutout = windowInsets.getMethod("getDisplayCutout");
                // Any non-null cutout counts as a notch. Before the decor view is attached,
                // getRootWindowInsets gives null, the reflective invoke on it throws, and the
                // catch reports no cutout.
                return getDisplayCutout.invoke(activity.getWindow().getDecorView().getRootWindowInsets()) != null;
            } catch (Throwable e) {
                Logger.warnDebugWithStack("Window", "getDisplayCutout error", e);
            }
        }
        return false;
    }
}
