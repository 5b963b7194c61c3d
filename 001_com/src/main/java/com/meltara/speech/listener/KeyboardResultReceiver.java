/*
 * Receives the input method's result after a show or hide request. When the keyboard was already
 * hidden or has just been hidden, it toggles the soft input once, which brings it back.
 */
package com.meltara.speech.listener;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

/**
 * 接收输入法的显示结果，键盘处于隐藏状态时切换软键盘
 */
public class KeyboardResultReceiver extends ResultReceiver {
    public final Context context;

    public KeyboardResultReceiver(Handler handler, Context context) {
        // The handler given to super picks the thread that onReceiveResult runs on.
        super(handler);
        this.context = context;
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Other result codes, such as the keyboard being shown, leave it as it is.
        if (resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN // 键盘原本就是隐藏的
                || resultCode == InputMethodManager.RESULT_HIDDEN) {// 键盘已被隐藏
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // 切换软键盘
                inputMethodManager.toggleSoftInput(0, 0);
            }
        }
    }
}
