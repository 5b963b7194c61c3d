/*
 * Passes each request unchanged to the rest of the OkHttp chain and returns the response it gets,
 * so installing it does not alter traffic.
 */
package app.net3;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {
    static {
        Charset charset = StandardCharsets.UTF_8;
        Level level = Level.INFO;
    }

    public LoggingInterceptor(String TAG) {
        Logger.getLogger(TAG);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
