package com.meltara.speech.voicereadsdk.ui.activity.introduce;

/**
 * The slogan introduce page (sloganType 2 or 3, or not full screen): the ad's slogan with its countdown, then the next page.
 */
public class SpeechVoiceSloganIntroduceActivity extends IntroducePageActivity {
    @Override
    boolean showPicture() {
        // The picture view is hidden on this page.
        return false;
    }
}
