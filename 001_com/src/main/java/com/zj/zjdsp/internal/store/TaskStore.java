package com.zj.zjdsp.internal.store;

import java.util.HashMap;
import java.util.Map;

/**
 * The TaskInfo of unfinished downloads by URL, kept while the app runs, so that a later try
 * resumes the file an earlier one left.
 */
public class TaskStore {
    /**
     * Guarded by this object's lock; a second put for the same URL replaces the first.
     */
    private final Map<String, TaskInfo> infos = new HashMap<>();

    public synchronized TaskInfo get(String url) {
        return infos.get(url);
    }

    public synchronized void put(TaskInfo info) {
        infos.put(info.url, info);
    }

    public synchronized void remove(String url) {
        infos.remove(url);
    }
}
