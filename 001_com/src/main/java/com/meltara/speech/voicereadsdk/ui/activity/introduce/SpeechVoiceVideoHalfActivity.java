package com.meltara.speech.voicereadsdk.ui.activity.introduce;

/**
 * The video introduce page with the video in the upper half (showType 2, other video showTypes):
 * otherwise as the full-screen one.
 */
public class SpeechVoiceVideoHalfActivity extends SpeechVoiceVideoFullActivity {
    @Override
    public void initView() {
        super.initView();
        // The video frame takes half the display height in pixels, e.g. 1170 of 2340.
        ratioFrame.getLayoutParams().height = getResources().getDisplayMetrics().heightPixels / 2;
    }
}
