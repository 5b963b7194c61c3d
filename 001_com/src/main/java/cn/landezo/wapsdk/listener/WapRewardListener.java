package cn.landezo.wapsdk.listener;

/**
 * Told when a reading round's reward is granted, or why the reading page could not go on; delivered
 * on the main thread.
 */
public interface WapRewardListener {

    /**
     * Called once for each rewarded round.
     */
    void onSuccess();

    /**
     * code is the server's code, or HttpCallback's 700-702 when the server was not reached.
     */
    void onError(int code, String msg);
}
