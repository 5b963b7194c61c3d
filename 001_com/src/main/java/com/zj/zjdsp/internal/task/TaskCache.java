package com.zj.zjdsp.internal.task;

import java.util.HashMap;
import java.util.Map;

/**
 * The running downloads by URL, so one URL is downloaded once at a time.
 */
public class TaskCache {
    private final Map<String, TaskRunner> running = new HashMap<>();

    /**
     * @return false when a download of the URL already runs
     */
    public synchronized boolean add(String url, TaskRunner runner) {
        if (running.containsKey(url)) {
            return false;
        }
        running.put(url, runner);
        return true;
    }

    /**
     * A URL left here blocks every later add for it, so this must run when the download ends.
     */
    public synchronized void remove(String url) {
        running.remove(url);
    }
}
