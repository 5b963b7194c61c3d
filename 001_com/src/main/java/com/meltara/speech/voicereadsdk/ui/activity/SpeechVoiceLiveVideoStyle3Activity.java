package com.meltara.speech.voicereadsdk.ui.activity;

import com.meltara.speech.activity.LiveVideoActivity;
import com.meltara.speech.voicereadsdk.R;

/**
 * Live page style 3 (mode 11, livePageShowModel 3): the plain live room.
 */
public class SpeechVoiceLiveVideoStyle3Activity extends LiveVideoActivity {

    @Override
    public int getLayoutResId() {
        // Style 2 uses the same layout; only the page type "3" sets the two apart.
        return R.layout.xlx_voice_activity_live_video;
    }

    @Override
    public String getPageType() {
        return "3";
    }
}
