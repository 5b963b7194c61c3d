/*
 * Measures the soft keyboard height as the gap between the decor view's bottom and the visible
 * display frame. getKeyboardHeight treats a gap no larger than the status bar plus the navigation
 * bar as "keyboard hidden". It then saves that gap in the static keyboardHeight as a baseline and
 * returns 0; a larger gap is returned minus the baseline. addKeyboardListener takes a first
 * reading and passes it in a one-element array to a KeyboardHeightListener registered on the
 * content view's layout observer.
 */
package com.meltara.speech.listener;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public final class KeyboardHelper {

    /**
     * One baseline shared by all windows; it stays 0 until a reading with the keyboard hidden is
     * taken.
     */
    public static int keyboardHeight = 0;

    public interface KeyboardHeightListener {
        void onKeyboardHeightChanged(int height);
    }

    public static int getKeyboardHeight(final Context context, @NonNull Window window) {
        final View decorView = window.getDecorView();
        //获取可视高度
        final Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        Log.d("KeyboardUtils", "getDecorViewInvisibleHeight: " + (decorView.getBottom() - rect.bottom));
        //获取差值
        int decorViewHeightAndStatusBarHeight = Math.abs(decorView.getBottom() - rect.bottom);
        Resources systemResources = context.getResources();
        int systemUIHeight = decorViewHeightAndStatusBarHeight;
        //Android手机的底部菜单栏SystemUI
        int navigationSystemUIHeight = 0;
        int navigationSystemUIHeightId = systemResources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (navigationSystemUIHeightId != 0) {
            //根据资源ID获取响应的尺寸值
            navigationSystemUIHeight = systemResources.getDimensionPixelSize(navigationSystemUIHeightId);
        }
        Resources resources = context.getResources();
        /**
         * 获取状态栏高度的资源id
         */
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resources.getDimensionPixelSize(resourceId);
        //如果差值不大于系统UI(statusBarHeight + navigationBarHeight)的高度 说明键盘收起、不存在
        if (decorViewHeightAndStatusBarHeight <= navigationSystemUIHeight + statusBarHeight) {
            keyboardHeight = systemUIHeight;
            return 0;
        }
        //否则键盘高度为差值减去键盘收起时记录的差值
        return decorViewHeightAndStatusBarHeight - keyboardHeight;
    }

    public static void addKeyboardListener(@NonNull Activity activity, @NonNull KeyboardHeightListener listener) {
        Window window = activity.getWindow();

        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        FrameLayout mainView = window.findViewById(android.R.id.content);
        // A one-element array holds the first reading, which the listener receives with the
        // activity and window.
        int[] store = new int[1];
        int current = getKeyboardHeight(activity, window);
        store[0] = current;
        com.meltara.speech.listener.KeyboardHeightListener r = new com.meltara.speech.listener.KeyboardHeightListener(
                activity,
                window,
                store,
                listener
        );
        // The listener is also stored as a tag on the content view under key -8, so it can be
        // found again from the view.
        mainView.getViewTreeObserver().addOnGlobalLayoutListener(r);
        // 保存监听器
        mainView.setTag(-8, r);
    }
}
