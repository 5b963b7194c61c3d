package com.meltara.speech.voicereadsdk.entrance;

import android.app.Activity;

import com.meltara.speech.voicereadsdk.bean.AdSlot;

/**
 * The voice SDK's ad manager, which the media loads and shows voice ads through. The SDK's ad
 * source (its server and reading pages) is not in this build yet: a load answers that no voice ad
 * is available, and a show without a loaded ad reports that error.
 */
public class SpeechVoiceManager {
    static final int NO_AD = 40004;

    public void loadVoiceAd(Activity activity, AdSlot adSlot, VoiceAdLoadListener listener) {
        listener.onAdLoadError(NO_AD, "no voice ad for " + adSlot.getResourceId());
    }

    public void showVoiceAd(Activity activity, VoiceAdListener listener) {
        listener.onAdError(NO_AD);
    }
}
