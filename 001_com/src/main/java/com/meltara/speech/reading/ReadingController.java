package com.meltara.speech.reading;

import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;

/**
 * The state of a reading page that the read's outcome needs: the page config (whose server audio
 * may replace the bundled success sound), the page that plays it, and whether the exit prompt is up.
 */
public class ReadingController {
    public PageConfig pageConfig;
    public Listener listener;
    /**
     * Set while the exit prompt is showing.
     */
    public boolean exitEnabled;

    /** The page a read's outcome is shown on. */
    public interface Listener {
    }
}
