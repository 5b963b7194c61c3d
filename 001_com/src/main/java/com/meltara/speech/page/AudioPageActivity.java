/*
 * Base for result pages that play audio. initData takes the shared strategy from AudioPlayManager
 * and initialises it with this activity, and onPostInit lets the subclass start playback before
 * starting the inherited pageTracker. The strategy is released at most once.
 */
package com.meltara.speech.page;

import com.meltara.speech.tracker.PageTracker;
import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

public abstract class AudioPageActivity extends OverPageBaseActivity {

    public IAudioStrategy audioStrategy;
    public PageTracker trackHelper;
    /**
     * Guards the release so that a pause while finishing and the later onDestroy don't both free
     * the strategy.
     */
    public boolean released = false;

    @Override
    public void initData() {
        trackHelper = new PageTracker(this);

        audioStrategy = AudioPlayManager.getAudioStrategy();
        audioStrategy.init(this);
    }

    @Override
    public void onPostInit() {
        onReadyToPlay();
        pageTracker.start();
    }

    public abstract void onReadyToPlay();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!released) {
            audioStrategy.release(this);
            released = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isFinishing() && !released) {
            audioStrategy.release(this);
            released = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
