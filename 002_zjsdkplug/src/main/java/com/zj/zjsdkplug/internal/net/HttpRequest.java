/*
 * Runs one HTTP GET or form-encoded POST on AdSdkManager's executor and reports the outcome to a
 * Callback2 on the main thread. For a 200 response, each public method reads the whole body and
 * posts onSuccess with it. Any other status posts onError with the status code and message, and
 * any thrown error posts onError with -1 and the throwable. The tag, URL and callback are fixed at
 * construction, so one instance can be reused for several calls, each running independently on the
 * executor. With a null callback the request still runs but reports nothing.
 */
package com.zj.zjsdkplug.internal.net;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.zj.zjsdkplug.internal.ad.AdSdkManager;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpRequest {

    private final String tag;
    private final String url;
    private final Callback2 callback;

    public HttpRequest(String tag, String url, Callback2 callback) {
        this.tag = tag;
        this.url = url;
        this.callback = callback;
    }

    /**
     * params may be null or empty, in which case the URL is requested unchanged; otherwise
     * StringUtils.buildQuery turns them into a query string appended after a question mark.
     */
    public void get(final Map<String, Object> params) {
        AdSdkManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final StringBuilder builder = new StringBuilder();
                HttpURLConnection conn;

                try {

                    String query = null;
                    if (params != null && !params.isEmpty()) {
                        query = StringUtils.buildQuery(tag, params);
                    }

                    URL url = new URL(HttpRequest.this.url + (StringUtils
                            .isNotBlank(query) ? ("?" + query) : ""));
                    conn = (HttpURLConnection) url.openConnection();

                    conn.setRequestMethod("GET");
                    // Both the connect wait and the read wait are capped at 15 seconds; exceeding
                    // either throws, lands in the catch block and is reported as -1.
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);

                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                    int code = conn.getResponseCode();
                    // Only exactly 200 counts as success; any other status, including other 2xx
                    // codes such as 204, goes to onError.
                    if (code == 200) {

                        InputStream in = conn.getInputStream();

                        byte[] buff = new byte[1024];
                        int len;
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        while ((len = in.read(buff)) != -1) {
                            bytes.write(buff, 0, len);
                        }
                        // Decoded once, so a multi-byte character is never split at a chunk edge.
                        builder.append(bytes.toString("UTF-8"));

                        if (callback != null) {

                            // The callback is posted to the main looper so callers may touch UI
                            // directly; the body travels in builder, which is final so the
                            // anonymous Runnable can capture it.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(builder.toString());
                                }
                            });

                        }

                    } else {

                        Logger.info(tag, "HTTP GET request failed with code : " + conn.getResponseCode());

                        if (callback != null) {

                            // Code and message are read here on the worker thread, because the
                            // posted Runnable runs later on the main thread.
                            final int zjCode = conn.getResponseCode();
                            final String zjMessage = conn.getResponseMessage();
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(zjCode, zjMessage, null);
                                }
                            });

                        }
                    }

                } catch (Throwable e) {

                    // Malformed URLs, connection failures, timeouts and read errors all end here
                    // and are reported with code -1 and the throwable.
                    Logger.warnWithThrowable(tag, e);

                    if (callback != null) {


                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(-1, "get error", e);
                            }
                        });

                    }
                }

            }
        });

    }

    /**
     * Builds an application/x-www-form-urlencoded body from params and sends it as a POST to the
     * fixed URL; the response is handled the same way as in get().
     */
    public void post2(final Map<String, Object> params) {
        AdSdkManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final StringBuilder builder = new StringBuilder();
                HttpURLConnection conn;

                try {

                    StringBuilder paramsBuilder = new StringBuilder();
                    if (params != null && !params.isEmpty()) {

                        for (Map.Entry<String, Object> entry : params.entrySet()) {

                            paramsBuilder.append(entry.getKey()).append("=");
                            Object value = entry.getValue();
                            // Only non-blank String values are encoded; any other value, including
                            // null or a number, leaves its key with an empty value. Entry order
                            // follows the map's iteration order. For example {a:"x y", b:1}
                            // becomes a=x%20y&b=& before the trailing ampersand is dropped.
                            if (StringUtils.isNotBlank(String.valueOf(value)) && value instanceof String) {
                                // URLEncoder writes spaces as plus signs, and the replaceAll turns
                                // each one into %20.
                                paramsBuilder.append(URLEncoder
                                        .encode((String) value, "utf-8").replaceAll("\\+", "%20"));
                            }
                            paramsBuilder.append("&");
                        }

                    }

                    // Every entry adds one trailing ampersand, so removing the last one leaves
                    // pairs joined by single ampersands; with no params the body stays empty.
                    if (paramsBuilder.length() > 0) {
                        int startIndex = paramsBuilder.lastIndexOf("&");
                        paramsBuilder.deleteCharAt(startIndex);
                    }

                    String paramString = paramsBuilder.toString();

                    URL url = new URL(HttpRequest.this.url);
                    conn = (HttpURLConnection) url.openConnection();

                    conn.setRequestMethod("POST");
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);

                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                    // Content-Length is taken from the same byte array that is written, so the
                    // header matches the body.
                    byte[] payloadBytes = paramString.getBytes();
                    conn.setRequestProperty("Content-Length", String.valueOf(payloadBytes.length));

                    OutputStream outputStream = conn.getOutputStream();
                    outputStream.write(payloadBytes);

                    // Calling getResponseCode after writing the body sends the request and waits
                    // for the reply.
                    int code = conn.getResponseCode();
                    if (code == 200) {

                        InputStream in = conn.getInputStream();


                        byte[] buff = new byte[1024];
                        int len;
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        while ((len = in.read(buff)) != -1) {
                            bytes.write(buff, 0, len);
                        }
                        builder.append(bytes.toString("UTF-8"));

                        if (callback != null) {

                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(builder.toString());
                                }
                            });

                        }

                    } else {

                        Logger.info(tag, "HTTP POST request failed with code : " + conn.getResponseCode());

                        if (callback != null) {


                            final int zjCode = conn.getResponseCode();
                            final String zjMessage = conn.getResponseMessage();
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(zjCode, zjMessage, null);
                                }
                            });

                        }
                    }

                } catch (Throwable e) {

                    Logger.warnWithThrowable(tag, e);

                    if (callback != null) {

                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(-1, "post error", e);
                            }
                        });
                    }
                }

            }
        });

    }


    /**
     * Lets callers implement only onSuccess; errors are ignored unless onError is overridden.
     */
    public static abstract class SimpleCallback implements Callback2 {

        public void onError(int code, String message, @Nullable Throwable e) {

        }
    }

    /**
     * get() and post2() invoke these on the main thread, with at most one of the two called per
     * request.
     */
    public interface Callback2 {
        void onSuccess(String response);

        void onError(int code, String message, @Nullable Throwable e);
    }

}
