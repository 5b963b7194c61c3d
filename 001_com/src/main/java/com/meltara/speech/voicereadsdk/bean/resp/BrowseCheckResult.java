package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * The server's check of a browsed landing page.
 */
public class BrowseCheckResult {
    /**
     * Defaults to false when never set.
     */
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
