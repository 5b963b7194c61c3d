package com.meltara.speech.activity;

/**
 * A page of the voice SDK's flow, as the next-page router sees it: how many pages came before.
 */
public interface SpeechPageHost {
    /**
     * How many pages the flow showed before this one.
     */
    int getPageCount();
}
