package com.meltara.speech.voicereadsdk.ui.activity;

import com.meltara.speech.voicereadsdk.R;

/**
 * The goods landing page as a popup over the video's last frame (goods pageType other than 1, 3).
 */
public class SpeechVoiceTiktokMallPopupLandingActivity extends SpeechVoiceTiktokMallLandingActivity {

    /**
     * Only the layout differs. Everything else is inherited.
     */
    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_tiktok_mall_popup_landing;
    }
}
