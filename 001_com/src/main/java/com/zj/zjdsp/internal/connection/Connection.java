package com.zj.zjdsp.internal.connection;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP GET of a download.
 */
public class Connection {
    private final HttpURLConnection http;

    public Connection(String url) throws IOException {
        http = (HttpURLConnection) new URL(url).openConnection();
        http.setConnectTimeout(10000);
        http.setReadTimeout(10000);
    }

    public void addHeader(String name, String value) {
        http.setRequestProperty(name, value);
    }

    public Response execute() throws IOException {
        // The request goes out here, because the Response constructor reads the status code.
        // Headers must therefore be added before execute.
        return new Response(http);
    }

    /**
     * After this, the response stream can no longer be read.
     */
    public void release() {
        http.disconnect();
    }

    /**
     * The status code and, for a success, the body.
     */
    public static class Response {
        public final int code;
        private final HttpURLConnection http;

        Response(HttpURLConnection http) throws IOException {
            this.http = http;
            code = http.getResponseCode();
        }

        /**
         * HttpURLConnection throws here for a status of 400 or above, so call this only on a
         * success.
         */
        public InputStream getInputStream() throws IOException {
            return http.getInputStream();
        }
    }
}
