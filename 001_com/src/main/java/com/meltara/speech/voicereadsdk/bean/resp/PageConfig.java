package com.meltara.speech.voicereadsdk.bean.resp;

import com.meltara.speech.voicereadsdk.bean.JsonParcelable;

/**
 * The server's settings of the SDK's pages: which audio of the server to use over the bundled one,
 * the new-user guide, the web landing page and the browse page's slide guide.
 */
public class PageConfig extends JsonParcelable {
    public boolean useServiceReadSuccessAudio;
    public boolean useServiceGuideStartAudio;
    public boolean useServiceGuideFirstStepAudio;
    public boolean useServiceGuideSecondStepAudio;
    /**
     * useWebLanding and noviceGuidance are int codes, not booleans like the use-service flags.
     */
    public int useWebLanding;
    public int noviceGuidance;
    public SpotVoice spotVoice;
    /**
     * Private, unlike the public fields, and read through isShowSlideGuide(), which returns an
     * int.
     */
    private int showSlideGuide;

    public int isShowSlideGuide() {
        return showSlideGuide;
    }

    public static class SpotVoice {
        public boolean showNewUserGuide;
    }

    /**
     * Lets Android rebuild this from a parcel.
     */
    public static final Creator<PageConfig> CREATOR = JsonParcelable.creator(PageConfig.class);
}
