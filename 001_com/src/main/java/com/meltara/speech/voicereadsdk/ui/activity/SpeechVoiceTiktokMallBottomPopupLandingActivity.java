package com.meltara.speech.voicereadsdk.ui.activity;

import com.meltara.speech.voicereadsdk.R;

/**
 * The goods landing page as a bottom sheet over the video's last frame (goods pageType 3).
 */
public class SpeechVoiceTiktokMallBottomPopupLandingActivity extends SpeechVoiceTiktokMallLandingActivity {

    /**
     * Only the layout differs. Everything else, buy, replay and close included, is inherited.
     */
    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_tiktok_mall_bottom_popup_landing;
    }
}
