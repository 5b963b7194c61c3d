package com.zj.task.ad;

import android.content.Context;

/**
 * The task-wall SDK the ad plug-in's "zj_task" platform starts with the media's app id.
 */
public class ZjTask {
    private static ZjTask instance;

    private Context context;
    private String appId;

    public static synchronized ZjTask getInstance() {
        if (instance == null) {
            instance = new ZjTask();
        }
        return instance;
    }

    public void init(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }
}
