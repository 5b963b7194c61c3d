package com.meltara.speech.voicereadsdk.ui.activity.introduce;

/**
 * The picture introduce page (showType 3): the ad's picture with its countdown, then the next page.
 */
public class SpeechVoicePictureFullActivity extends IntroducePageActivity {
    @Override
    boolean showPicture() {
        // The only introduce page that shows the ad's first picture.
        return true;
    }
}
