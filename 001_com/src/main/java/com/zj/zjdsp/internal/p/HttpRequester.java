/*
 * Runs an HTTP GET on a RequestThread and reads a 200 response body as UTF-8 text. It parses the
 * body as a JSON object with code, msg and data fields and hands the result to a ResponseCallback
 * on the main looper. Non-200 statuses and any throwable during the request are reported through
 * onError, also on the main looper. Static accessors expose the private url and callback to the
 * request runnable.
 */
package com.zj.zjdsp.internal.p;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zj.zjdsp.internal.util.Logger;
import com.zj.zjdsp.internal.util.RequestThread;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequester {


    public static String getUrl(HttpRequester requester) {
        return requester.url;
    }


    /**
     * Runs on the request thread, so parsing happens there and only the callback is moved to the
     * main thread.
     */
    public static void deliverResponse(HttpRequester requester, String data) {
        requester.parseAndNotify(data);
    }

    /**
     * optInt and optString yield 0 and "" when a field is missing. A parse failure still leads to
     * onResult, carrying whatever was read before it.
     */
    private void parseAndNotify(final String data) {
        int code = 0;
        String msg = "";
        JSONObject cfg = null;
        try {
            JSONObject dataJson = new JSONObject(data);
            code = dataJson.optInt("code");
            msg = dataJson.optString("msg");
            // Throws when data is missing or not an object, leaving cfg null while code and msg
            // keep their parsed values.
            cfg = dataJson.getJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Always notify on the main thread, with whatever could be parsed
            int finalCode = code;
            String finalMsg = msg;
            JSONObject finalCfg = cfg;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    getCallback(HttpRequester.this).onResult(finalCode, finalMsg, finalCfg);
                }
            });
        }
    }

    public static ResponseCallback getCallback(HttpRequester requester) {
        return requester.callback;
    }

    public interface ResponseCallback {
        void onError(int code, String msg, @Nullable Throwable cause);

        void onResult(int code, String msg, JSONObject data);
    }

    /**
     * The address fetched comes from get's url argument; this field is only used as the log tag.
     */
    private final String url;
    private final ResponseCallback callback;

    public HttpRequester(String url, HttpRequester.ResponseCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    /**
     * Returns at once, because all network work and reading happen on the started thread. Timeout
     * is in seconds and applies separately to connecting and to reading.
     */
    public void get(final String url, final String query, final int timeout) {
        RequestThread requestThread = new RequestThread(new Runnable() {
            @Override
            public void run() {
                StringBuilder sb = new StringBuilder();
                try {
                    String fullUrl = url;
                    if (!TextUtils.isEmpty(query)) {
                        // "?" is added only for a non-empty query, so a null or empty query
                        // fetches the url as given.
                        fullUrl += "?" + query;
                    }
                    URL doubleRequest = new URL(fullUrl);
                    HttpURLConnection conn = (HttpURLConnection) doubleRequest.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(timeout * 1000);
                    conn.setReadTimeout(timeout * 1000);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                    // Only status 200 counts as success, so other 2xx codes such as 204 go to
                    // onError.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // With no callback the body is never read and the response is dropped.
                        if (null != getCallback(HttpRequester.this)) {
                            InputStream is = conn.getInputStream();
                            int len;
                            byte[] buffer = new byte[1024];
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            while ((len = is.read(buffer)) != -1) {
                                bos.write(buffer, 0, len);
                            }
                            // The whole body is gathered in 1024-byte chunks before it is decoded,
                            // so a multibyte character split across chunks still decodes
                            // correctly.
                            sb.append(bos.toString("UTF-8"));
                            deliverResponse(HttpRequester.this, sb.toString());
                        }
                    } else {
                        Logger.info(getUrl(HttpRequester.this), "HTTP GET request failed with code : " + conn.getResponseCode());
                        if (null != getCallback(HttpRequester.this)) {
                            // The status and message are read here, on the request thread, so the
                            // posted runnable only uses captured values.
                            final int errCode = conn.getResponseCode();
                            final String errMsg = conn.getResponseMessage();
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    getCallback(HttpRequester.this).onError(errCode, errMsg, null);
                                }
                            });
                        }
                    }
                } catch (Throwable e) {
                    // Catching Throwable also covers a malformed url, connection and read
                    // timeouts, and stream errors. They are reported with code -1 and the cause.
                    Logger.warnWithThrowable(getUrl(HttpRequester.this), "get error", e);
                    if (null != getCallback(HttpRequester.this)) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                getCallback(HttpRequester.this).onError(-1, "get error", e);
                            }
                        });
                    }
                }
            }
        });
        requestThread.start();
    }

}
