package com.meltara.speech.countdown;

import java.util.ArrayList;
import java.util.List;

import app.ad.AdState;
import com.meltara.speech.task.TaskListener;

/**
 * Runs a page's flow: its steps in order, each started when the one before calls next() or
 * finish(); after the last, the task listener is told. Pause, resume and release follow the page.
 */
public class CountDownManager implements CountDownTask.Callback {
    public CountDownTask.State state = new CountDownTask.State();
    public AdState adState = new AdState();
    public List<CountDownTask> taskList = new ArrayList<>();
    public TaskListener taskListener;
    /**
     * -1 until start; each next() moves it one step, including past the end.
     */
    private int index = -1;
    private boolean released;

    public void start() {
        // A restart runs from the first step again; once released, start does nothing.
        index = -1;
        next();
    }

    /** The current step is done: starts the next one, or ends the flow after the last. */
    public void next() {
        if (released) {
            return;
        }
        index++;
        if (index < taskList.size()) {
            taskList.get(index).start(this);
        } else if (index == taskList.size() && taskListener != null) {
            taskListener.onFinished(state);
        }
    }

    public void finish() {
        next();
    }

    public void pause() {
        CountDownTask task = current();
        if (task != null) {
            task.pause();
        }
    }

    public void resume() {
        CountDownTask task = current();
        if (task != null) {
            task.resume();
        }
    }

    /** Stops every step started so far; the flow goes no further. */
    public void release() {
        released = true;
        // Only steps started so far are stopped. After the end, index is beyond the list, hence
        // the size bound.
        for (int i = 0; i <= index && i < taskList.size(); i++) {
            taskList.get(i).stop();
        }
    }

    private CountDownTask current() {
        return index >= 0 && index < taskList.size() ? taskList.get(index) : null;
    }
}
