/*
 * Audio listener for the start-guide clip: when that clip finishes playing, it moves the guide on
 * to the first-step clip and its views.
 */
package voice.pages;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;

public class GuideStartListener implements IAudioListener {
    public final GuidePage guide;

    public GuideStartListener(GuidePage guide) {
        this.guide = guide;
    }

    @Override
    public void playReady() {

    }

    @Override
    public void playEnd(int time) {
        guide.playFirstStepGuide();
    }
}
