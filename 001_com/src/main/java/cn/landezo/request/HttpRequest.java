/*
 * Base for HTTP calls whose subclasses supply the body and the okhttp Request built from it.
 * execute2() runs the call synchronously and returns the body text, while enqueue() runs it
 * asynchronously and posts the outcome as a SuccessRunnable or ErrorRunnable on the shared
 * OkHttpManager handler. Both fall back to the shared OkHttpManager client when none was assigned,
 * and cancelable calls are tracked in that manager's calls collection until they complete.
 */
package cn.landezo.request;

import androidx.annotation.NonNull;

import cn.landezo.callback.HttpCallback;

import dispatch.ErrorRunnable;
import dispatch.SuccessRunnable;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import app.net2.OkHttpManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class HttpRequest {

    public String url;
    public String baseUrl;
    public Map<String, String> params;
    public Map<String, String> headers;
    public OkHttpClient client;
    public HttpCallback callback;

    public boolean cancelable = false;

    /**
     * baseUrl starts equal to url; both maps start empty for subclasses to fill.
     */
    public HttpRequest(String url) {
        this.url = url;
        this.baseUrl = url;
        this.params = new HashMap<>();
        this.headers = new HashMap<>();
    }

    public abstract RequestBody createBody();

    public abstract Request buildRequest(RequestBody body);

    /**
     * Blocks the calling thread; any exception, including a network failure or a null body, yields
     * an empty string, so callers cannot tell failure from an empty reply.
     */
    public String execute2() {
        try {
            Request request = buildRequest(createBody());
            if (client == null) {
                client = OkHttpManager.Holder.INSTANCE.client;
            }
            Call call = client.newCall(request);
            Response response = call.execute();
            ResponseBody body = response.body();
            return body.string();
        } catch (Exception e) {
            return "";
        }
    }

    public void enqueue(HttpCallback callback) {
        this.callback = callback;
        Request request = buildRequest(createBody());
        if (client == null) {
            client = OkHttpManager.Holder.INSTANCE.client;
        }
        Call call = client.newCall(request);
        if (cancelable) {
            OkHttpManager.Holder.INSTANCE.calls.add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Removal runs for every call, including ones never added because cancelable was
                // false.
                OkHttpManager.Holder.INSTANCE.calls.remove(call);
                if (call.isCanceled()) {
                    postError(HttpRequest.this, 700);
                } else if (e instanceof SocketTimeoutException) {
                    postError(HttpRequest.this, 702);
                } else {
                    postError(HttpRequest.this, 701);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                OkHttpManager.Holder.INSTANCE.calls.remove(call);
                // Only 404 and 5xx count as errors; other statuses such as 403 fall through and
                // their body is delivered as success.
                if (response.code() == HttpURLConnection.HTTP_NOT_FOUND || response.code() >= HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    postError(HttpRequest.this, 701);
                    return;
                }
                String result;
                try {
                    ResponseBody body = response.body();
                    result = body.string();
                } catch (Exception e) {
                    postError(HttpRequest.this, 701);
                    e.printStackTrace();
                    return;
                }
                SuccessRunnable r = new SuccessRunnable(HttpRequest.this, result);
                OkHttpManager.Holder.INSTANCE.handler.post(r);
            }
        });
    }

    public static void postError(HttpRequest request, int code) {
        ErrorRunnable r = new ErrorRunnable(request, code);
        OkHttpManager.Holder.INSTANCE.handler.post(r);
    }
}
