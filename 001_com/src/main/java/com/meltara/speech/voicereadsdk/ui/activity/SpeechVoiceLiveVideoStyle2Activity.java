package com.meltara.speech.voicereadsdk.ui.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltara.speech.activity.LiveVideoActivity;
import com.meltara.speech.voicereadsdk.R;

import app.speech.ui.Style2CountAnimatorListener;

/**
 * Live page style 2 (mode 11, livePageShowModel 2): the live room whose hearts count shows as
 * "x<count>", bouncing at each new heart.
 */
public class SpeechVoiceLiveVideoStyle2Activity extends LiveVideoActivity {
    public TextView countTextView;
    public int currentCount;

    @Override
    public int getLayoutResId() {
        return R.layout.xlx_voice_activity_live_video;
    }

    @Override
    public String getPageType() {
        return "2";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the base class's hearts view itself, so the bounce and the count show on the
        // same view.
        countTextView = loveNumber;
    }

    @Override
    public void onLoveCountChanged(int count) {
        // The count is stored before the bounce starts, for the listener, which gets this
        // activity.
        currentCount = count;
        // The view widens to 1.3 times and back in 300 ms. Every change starts its own animator on
        // the same view.
        ObjectAnimator animator = ObjectAnimator.ofFloat(countTextView, "scaleX", 1f, 1.3f, 1f);
        animator.setDuration(300L);
        animator.addListener(new Style2CountAnimatorListener(this));
        animator.start();
    }
}
