/*
 * Routes an activity intent through ZjCompatExtActivity. The original target class name goes into
 * the "className" extra and an optional theme into "themeName" before the intent is started.
 */
package com.zj.zjsdkplug.internal.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.zj.zjsdk.activity.ZjCompatExtActivity;

public class ExtActivityLauncher {
    public static void launch(Context context, Intent intent) {
        launchWithTheme(context, intent, null);
    }
    public static void launchWithTheme(Context context, Intent intent, String theme) {
        // Must run before setComponent replaces the target, or the original class name is lost; an
        // intent without a component gets no className extra.
        if (intent.getComponent() != null) {
            intent.putExtra("className", intent.getComponent().getClassName());
        }
        intent.setComponent(new ComponentName(context, ZjCompatExtActivity.class));
        if (theme != null) {
            intent.putExtra("themeName", theme);
        }
        context.startActivity(intent);
    }
}
