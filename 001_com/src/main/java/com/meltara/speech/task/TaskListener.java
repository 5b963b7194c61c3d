package com.meltara.speech.task;

import com.meltara.speech.countdown.CountDownTask;

/**
 * Told by a CountDownManager when the last step of its flow is done, with the flow's state.
 */
public abstract class TaskListener {

    /**
     * Called at most once per run, after the last step, and never once the manager is released.
     */
    public abstract void onFinished(CountDownTask.State state);
}
