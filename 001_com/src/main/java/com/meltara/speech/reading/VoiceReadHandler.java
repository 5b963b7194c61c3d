package com.meltara.speech.reading;

import com.meltara.speech.listener.VoiceReadListener;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;
import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;

/**
 * Shows a read's progress and outcome on its reading page: verifying while a request is out, the
 * ad's retry tip when the server rejects the read (after which the user reads again), and the next
 * page once the success sound has played (playListener).
 */
public class VoiceReadHandler implements VoiceReadListener {
    public ReadingController controller;
    public IAudioListener playListener;
    public final ReadingPage page;

    public VoiceReadHandler(ReadingPage page, ReadingController controller) {
        this.page = page;
        this.controller = controller;
        this.playListener = new IAudioListener() {
            @Override
            public void playReady() {
            }

            @Override
            public void playEnd(int code) {
                page.onReadSuccess();
            }
        };
    }

    @Override
    public void onRequestStart() {
        page.showTip("tip_verify");
    }

    @Override
    public void onReadError(int code) {
        // 7001 is the server's "read again" (its 9000); every other code is a wrong read.
        page.showTip(code == 7001 ? "tip_voice_repeat" : "tip_failed");
        // After either tip, the button is ready for another read.
        page.readAgain();
    }

    @Override
    public void onError(int code) {
        // A recording failure asks for the voice again; every other device error is shown as no
        // network.
        page.showTip(code == VoiceConstant.RECORD_ERROR ? "tip_no_voice" : "tip_no_net");
        page.readAgain();
    }
}
