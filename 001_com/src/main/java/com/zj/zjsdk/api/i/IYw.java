package com.zj.zjsdk.api.i;

/**
 * Plug-in contract: the CPA task handle behind ZjYwAd.
 */
public interface IYw {

    void loadAd(String userId);

    /**
     * ywTaskType picks which task list to load for userId.
     */
    void loadAdTasks(String userId, int ywTaskType);

    void clickTask(int taskId, int userAccess);
}
