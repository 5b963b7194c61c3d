/*
 * Outcome sink for a request: an integer failure code, or the response text.
 */
package cn.landezo.callback;

public interface HttpCallback {

    void onError(int code);
    void onSuccess(String result);
}
