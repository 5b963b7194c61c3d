package voice.pages;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;

/**
 * Ends the new-user guide when the second guide step's audio ends.
 */
public class GuideSecondStepListener implements IAudioListener {
    public final GuidePage guide;

    public GuideSecondStepListener(GuidePage guide) {
        this.guide = guide;
    }

    @Override
    public void playReady() {

    }

    /**
     * Only the end of the audio hides the guide; playReady does nothing, and time is unused.
     */
    @Override
    public void playEnd(int time) {
        guide.hideAllViews();
    }
}
