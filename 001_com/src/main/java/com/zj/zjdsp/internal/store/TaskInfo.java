package com.zj.zjdsp.internal.store;

/**
 * What is known of one download between tries: its URL and whether its block failed for good (a
 * failed block leaves nothing worth resuming).
 */
public class TaskInfo {
    public final String url;
    /**
     * Set by TaskRunner.markBlockFailed and never cleared here.
     */
    public boolean failed;

    public TaskInfo(String url) {
        this.url = url;
    }
}
