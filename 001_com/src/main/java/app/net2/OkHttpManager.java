/*
 * Builds one OkHttpClient with a LoggingInterceptor tagged OK_LOG and 8-second read, write and
 * connect timeouts. It also creates a main-looper Handler and an initially empty list of calls,
 * and exposes the whole manager as Holder.INSTANCE.
 */
package app.net2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.net3.LoggingInterceptor;
import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpManager {

    public OkHttpClient client;
    public Handler handler;
    public List<Call> calls = new ArrayList<>();


    public static class Holder {

        public static OkHttpManager INSTANCE = new OkHttpManager();

    }

    public OkHttpManager() {
        // Bound to the main looper, so anything posted to this handler runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new LoggingInterceptor("OK_LOG"));
        builder.readTimeout(8000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(8000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(8000, TimeUnit.MILLISECONDS);
        client = builder.build();
    }

}
