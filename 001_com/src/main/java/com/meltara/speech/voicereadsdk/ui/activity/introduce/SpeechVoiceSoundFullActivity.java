package com.meltara.speech.voicereadsdk.ui.activity.introduce;

/**
 * The sound introduce page (full screen): the ad's slogan with its countdown, then the next page.
 */
public class SpeechVoiceSoundFullActivity extends IntroducePageActivity {
    @Override
    boolean showPicture() {
        // The picture view is hidden on this page.
        return false;
    }
}
