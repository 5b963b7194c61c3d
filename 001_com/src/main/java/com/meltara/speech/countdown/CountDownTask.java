package com.meltara.speech.countdown;

import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;

/**
 * One step of a page's flow (a guide, a video, the next-page router), run in turn by a
 * CountDownManager, which the step tells when it is done.
 */
public interface CountDownTask {
    /**
     * Begins the step; the step later tells the manager it is done.
     */
    void start(Callback callback);

    void resume();

    void pause();

    /**
     * The manager calls this on release for every step already started, even one that finished.
     */
    void stop();

    /** What a step is started with; the CountDownManager that runs it. */
    interface Callback {
    }

    /** The flow's state shared by its steps: the page config and how the user left the last page. */
    class State {
        public PageConfig pageConfig;
        public boolean userClickSkip;
        public boolean useWebUi;
    }
}
