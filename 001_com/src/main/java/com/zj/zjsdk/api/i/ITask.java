package com.zj.zjsdk.api.i;

import android.app.Activity;

/**
 * Plug-in contract: the task-wall handle behind ZjTaskAd; loadAd returns the wall as a Fragment
 * when it loads.
 */
public interface ITask {

    /**
     * Returns the wall as Object, a Fragment, so the contract names no fragment library.
     */
    Object loadAd(String userId);

    void openTaskList(Activity activity);
}
