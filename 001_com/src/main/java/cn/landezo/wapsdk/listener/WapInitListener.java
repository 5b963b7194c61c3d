package cn.landezo.wapsdk.listener;

/**
 * Result of WapManager.initSDK, delivered on the main thread.
 */
public interface WapInitListener {

    void onSuccess();

    /**
     * msg is the server's msg, or "init failed: " followed by the code or raw answer.
     */
    void onError(String msg);
}
