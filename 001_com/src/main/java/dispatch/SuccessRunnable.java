package dispatch;

import cn.landezo.request.HttpRequest;

/**
 * Hands a request's response body to its callback; HttpRequest posts it to OkHttpManager's
 * main-thread handler.
 */
public class SuccessRunnable implements Runnable {

    public final HttpRequest request;
    public final String result;

    public SuccessRunnable(HttpRequest request, String result) {
        this.request = request;
        this.result = result;
    }

    @Override
    public void run() {
        // Without a callback the result is dropped; this runs on the main thread, so the callback
        // may touch views.
        if (request.callback != null) {
            request.callback.onSuccess(result);
        }
    }
}
