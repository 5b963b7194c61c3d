package com.zj.task.ad;

import android.app.Activity;
import android.content.Context;

/**
 * The task-wall SDK the ad plug-in's "zj_task" platform starts with the media's app id; the task
 * ad hands it the user and device. The task wall itself (its task list and page) is not in this
 * build yet: no task list loads and there is none to open.
 */
public class ZjTask {
    private static ZjTask instance;

    private Context context;
    private String appId;
    private String userId;
    private String deviceId;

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

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /** The task list of the two task sources (Yw, Mogu) for the user; none in this build. */
    public Object loadTask(String ywAppId, String ywKey, String moguAppId, String moguKey) {
        return null;
    }

    public void OpenTaskList(Activity activity) {
    }
}
