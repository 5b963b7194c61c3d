package com.meltara.speech.listener;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.view.Window;

public class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final Context context;
    public final Window window;
    public final int[] lastHeight;
    public final KeyboardHelper.KeyboardHeightListener listener;

    public KeyboardHeightListener(Context context, Window window, int[] lastHeight, KeyboardHelper.KeyboardHeightListener listener) {
        this.context = context;
        this.window = window;
        this.lastHeight = lastHeight;
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        int keyboardHeight = KeyboardHelper.getKeyboardHeight(context, window);
        if (lastHeight[0] != keyboardHeight) {
            listener.onKeyboardHeightChanged(keyboardHeight);
            lastHeight[0] = keyboardHeight;
        }
    }

}
