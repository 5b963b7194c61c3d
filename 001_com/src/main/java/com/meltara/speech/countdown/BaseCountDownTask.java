package com.meltara.speech.countdown;

/**
 * A flow step that only acts when started: it has nothing to pause, resume or stop.
 */
public abstract class BaseCountDownTask implements CountDownTask {

    /**
     * There is nothing to resume, pause or stop; subclasses supply only start.
     */
    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
    }
}
