package com.meltara.speech.listener;

import android.os.SystemClock;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    public long lastClickTime;

    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime > 800) {
            onDebouncedClick(v);
            lastClickTime = SystemClock.elapsedRealtime();
        }
    }

    public abstract void onDebouncedClick(View v);

}
