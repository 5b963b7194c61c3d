package r1;

import java.util.concurrent.TimeUnit;

import app.net.AuthInterceptor;
import app.net.CommonParamsInterceptor;
import app.net.GsonConverterFactory;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The app's one HTTP client for ApiService: OkHttp with the auth header and the common parameters,
 * the app's Gson converter and the RxJava 2 call adapter. The server's base URL is the system
 * property cysaro.api.url when set.
 */
public class RetrofitClient {
    public static final String BASE_URL = "https://api.shop.example/";

    /**
     * volatile so a thread that skips the lock in getInstance still sees a fully built client.
     */
    private static volatile RetrofitClient instance;
    private final Retrofit retrofit;

    private RetrofitClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new AuthInterceptor())
                .addInterceptor(new CommonParamsInterceptor())
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("cysaro.api.url", BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        // Each call returns a new service proxy over the one shared Retrofit.
        return retrofit.create(service);
    }
}
