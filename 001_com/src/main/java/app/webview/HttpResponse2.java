/*
 * Result holder in two shapes: a success flag with an optional data object, or a success flag with
 * a raw response's stream, MIME type, charset and headers.
 */
package app.webview;

import java.io.InputStream;
import java.util.Map;

public class HttpResponse2 {
    public boolean success;
    public Object data;
    public String mimeType;
    public String charset;
    public InputStream stream;
    public Map<String, String> headers;

    public HttpResponse2(boolean success, Object data) {
        this.success = success;
        this.data = data;
    }

    public HttpResponse2(boolean success) {
        this.success = success;
        this.data = null;
    }

    /**
     * Leaves data null, while the other constructors leave the stream fields null.
     */
    public HttpResponse2(boolean success, String mimeType,String charset, InputStream stream, Map<String, String> headers)
    {

        this.success = success;
        this.mimeType = mimeType;
        this.charset = charset;
        this.stream = stream;
        this.headers = headers;
    }
}
