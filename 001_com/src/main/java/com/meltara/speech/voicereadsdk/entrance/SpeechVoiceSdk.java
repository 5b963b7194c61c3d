package com.meltara.speech.voicereadsdk.entrance;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.VoiceConfig;

/**
 * Entry of the voice-reward SDK: the ad plug-in's "volice" platform starts it with the media's
 * settings, which its ad manager keeps for its ads.
 */
public class SpeechVoiceSdk {
    /**
     * The manager is built when the class loads, so getAdManger never returns null, even before
     * init.
     */
    private static final SpeechVoiceManager MANAGER = new SpeechVoiceManager();

    public static void init(Context context, VoiceConfig config) {
        // The application context is kept so the manager holds no activity.
        MANAGER.init(context.getApplicationContext(), config);
    }

    public static SpeechVoiceManager getAdManger() {
        return MANAGER;
    }
}
