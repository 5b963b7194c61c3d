package dispatch;

import cn.landezo.request.HttpRequest;

/**
 * Hands a request's failure code to its callback; HttpRequest posts it to OkHttpManager's
 * main-thread handler.
 */
public class ErrorRunnable implements Runnable {

    public final HttpRequest request;
    public final int code;

    public ErrorRunnable(HttpRequest request, int code) {
        this.request = request;
        this.code = code;
    }

    @Override
    public void run() {
        // A request without a callback is dropped silently; nobody hears of its failure.
        if (request.callback != null) {
            request.callback.onError(code);
        }
    }
}
