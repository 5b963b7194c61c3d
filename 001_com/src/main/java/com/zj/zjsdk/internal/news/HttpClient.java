/*
 * Runs HTTP GET requests on a background pool and delivers each result on the main thread. get()
 * wraps the URL, parameters and callback in a GetTask and hands it to the shared executor. The
 * task builds the query string, opens the connection, reads the whole body and then posts either
 * onSuccess or onError through a main-looper Handler. Callers never block, and callbacks can touch
 * views directly.
 */
package com.zj.zjsdk.internal.news;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import logging.Log;

public class HttpClient {
    public static final String TAG = "req";

    /**
     * Cached pool: a new thread is created when none is idle, so concurrent requests are not
     * queued behind each other.
     */
    public final Executor executor = Executors.newCachedThreadPool();

    /**
     * Holder idiom: INSTANCE is created when Holder is first touched, and class initialization
     * makes that creation happen once even across threads.
     */
    public static class Holder {
        public static final HttpClient INSTANCE = new HttpClient();
    }

    public static HttpClient getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Both methods are invoked on the main thread; a request with a non-null callback posts one of
     * them.
     */
    public interface Callback {
        void onSuccess(String response);

        void onError(int code, String errorMsg, @Nullable Throwable throwable);
    }

    public static class GetTask implements Runnable {
        public final String url;
        public final Map<String, String> params;
        public final Callback callback;

        public GetTask(String url, Map<String, String> params, Callback callback) {
            this.url = url;
            this.params = params;
            this.callback = callback;
        }

        /**
         * Joins entries as key=value pairs separated by &, URL-encoding only the values as UTF-8
         * and turning the encoder's + for a space into %20; a literal + in a value is already %2B,
         * so only spaces change. Keys are appended as given, and pair order follows the map's
         * iteration order. Example: {q="a b", t=""} gives "q=a%20b&t=" once the trailing & is
         * dropped.
         */
        public static String buildQuery(Map<String, String> params) throws UnsupportedEncodingException {
            StringBuilder query = new StringBuilder();
            for (final Map.Entry<String, String> entry : params.entrySet()) {
                query.append(entry.getKey()).append("=");
                if (!TextUtils.isEmpty(entry.getValue())) {
                    query.append(URLEncoder.encode(entry.getValue(), "utf-8")
                            .replaceAll("\\+", "%20"));
                }
                query.append("&");
            }
            if (query.length() > 0) {
                query.deleteCharAt(query.lastIndexOf("&"));
            }
            return query.toString();
        }

        @Override
        public void run() {
            final StringBuilder response = new StringBuilder();
            try {
                final String query;
                // With no parameters the URL is used unchanged, with no trailing question mark.
                if (params == null || params.isEmpty()) {
                    query = null;
                } else {
                    query = buildQuery(params);
                }

                final URL myUrl = new URL(url + (TextUtils.isEmpty(query) ? "" : "?" + query));
                final HttpURLConnection con = (HttpURLConnection) myUrl.openConnection();
                con.setRequestMethod("GET");
                con.setConnectTimeout(5000);
                con.setReadTimeout(5000);
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // Any status other than 200, including other 2xx codes, is reported as an error
                // with the server's code and message, and the body is not read.
                if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.warn(TAG, "HTTP GET request failed with code [" + con.getResponseCode() + "]");
                    if (callback != null) {
                        // Code and message are read here on the worker thread, so the posted
                        // runnable needs nothing from the connection.
                        final int code = con.getResponseCode();
                        final String message = con.getResponseMessage();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(code, message, null);
                            }
                        });
                    }
                    return;
                }

                final InputStream inputStream = con.getInputStream();
                final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                final byte[] buffer = new byte[1024];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    bytes.write(buffer, 0, read);
                }
                // decode once so multi-byte characters split across reads stay intact
                response.append(new String(bytes.toByteArray()));

                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(response.toString());
                        }
                    });
                }
            } catch (final Throwable e) {
                // Any failure, such as a malformed URL, a timeout after the 5-second connect or
                // read limit, or a read error, lands here and is reported with code -1.
                Log.error(TAG, "get request error", e);
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(-1, "get request error", e);
                        }
                    });
                }
            }
        }
    }

    /**
     * Always uses the singleton's executor, even when called on another HttpClient instance.
     */
    public void get(String url, Map<String, String> params, Callback callback) {
        getInstance().executor.execute(new GetTask(url, params, callback));
    }
}
