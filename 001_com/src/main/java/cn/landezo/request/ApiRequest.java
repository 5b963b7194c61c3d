package cn.landezo.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A GET to the reading server's API, with the params as the query. The server is the one the system
 * property landezo.wap.url names, else API_URL.
 */
public class ApiRequest extends HttpRequest {

    public static final String API_URL = "https://wap.landezo.cn/api/";

    public ApiRequest(String path) {
        // The path is appended as is, so the base must end in a slash; the property overrides the
        // base without a rebuild.
        super(System.getProperty("landezo.wap.url", API_URL) + path);
    }

    @Override
    public RequestBody createBody() {
        // A GET carries no body; everything goes in the query.
        return null;
    }

    @Override
    public Request buildRequest(RequestBody body) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url.
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Null params are left out, so an unset page or url sends nothing.
            if (param.getValue() != null) {
                query.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(query.build());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // header() replaces any earlier value of the same name.
            builder.header(header.getKey(), header.getValue());
        }
        return builder.build();
    }
}
