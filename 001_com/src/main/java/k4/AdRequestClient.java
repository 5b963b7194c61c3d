package k4;

import android.os.Handler;
import android.os.Looper;

import com.meltara.speech.listener.GsonProvider;
import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.MatchContentResultBean;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.req.UploadErrorData;
import com.meltara.speech.voicereadsdk.bean.resp.BrowseCheckResult;
import com.meltara.speech.voicereadsdk.bean.ScreenshotVerify;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.InteractCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.ScreenshotConfig;
import com.meltara.speech.voicereadsdk.bean.resp.LandingSuccess;
import com.meltara.speech.voicereadsdk.bean.resp.LiveCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.bean.resp.UploadVoice;

import app.net.interceptor.NetworkHeaderInterceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The voice SDK's client of its server: one Retrofit service (api) on OkHttp with the SDK's
 * header interceptor, JSON through the SDK's Gson, answers delivered on the main thread. The base
 * URL is the system property voice.api.url, else BASE_URL.
 */
public class AdRequestClient {
    /**
     * Used when the system property voice.api.url is unset; it must end with a slash, as Retrofit
     * requires of a base URL.
     */
    public static final String BASE_URL = "https://voice.meltara.example/";

    public final Api api;

    /**
     * Private: the one instance comes from Holder.INSTANCE.
     */
    private AdRequestClient() {
        // Retrofit hands every callback to this handler, so each answer arrives on the main
        // thread.
        Handler main = new Handler(Looper.getMainLooper());
        // The property is read once, when Holder is first used; setting it later changes nothing.
        // Gson is the SDK's shared GsonProvider.GSON.
        api = new Retrofit.Builder()
                .baseUrl(System.getProperty("voice.api.url", BASE_URL))
                .client(new OkHttpClient.Builder().addInterceptor(new NetworkHeaderInterceptor()).build())
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.GSON))
                .callbackExecutor(main::post)
                .build()
                .create(Api.class);
    }

    /**
     * Holder idiom: the JVM builds INSTANCE once, on first access to Holder, with no locking
     * needed.
     */
    public static class Holder {
        public static final AdRequestClient INSTANCE = new AdRequestClient();
    }

    /** The server's methods; each takes its parameters as one JSON body. */
    public interface Api {
        /**
         * No leading slash, so each path resolves under the base URL's own path.
         */
        @POST("v1/ad/single-ad")
        Call<HttpResponse<SingleAdDetailResult>> getSingleAd(@Body RequestBody body);

        @POST("v1/ad/over-page")
        Call<HttpResponse<OverPageResult>> getOverPage(@Body RequestBody body);

        @POST("v1/config/page")
        Call<HttpResponse<PageConfig>> getPageConfig(@Body RequestBody body);

        @POST("v1/config/retry-install")
        Call<HttpResponse<RetryInstallResult>> getRetryInstallConfig(@Body RequestBody body);

        /**
         * Object leaves the data untyped; Gson gives maps and lists for it.
         */
        @POST("v1/report/record-per-status")
        Call<HttpResponse<Object>> reportRecordPerStatus(@Body RequestBody body);

        @POST("v1/voice/submit-content")
        Call<HttpResponse<MatchContentResultBean>> submitVoiceContent(@Body RequestBody body);

        /**
         * Takes a multipart body where most methods take a JSON RequestBody.
         */
        @POST("v1/voice/upload")
        Call<HttpResponse<UploadVoice>> uploadVoice(@Body MultipartBody body);

        /**
         * Answers with the same LiveCheckResult type as liveAdCheck.
         */
        @POST("v1/live/report-reward")
        Call<HttpResponse<LiveCheckResult>> reportReward(@Body RequestBody body);

        @POST("v1/live/send-message")
        Call<HttpResponse<Object>> sendLiveMessage(@Body RequestBody body);

        @POST("v1/live/data")
        Call<HttpResponse<LiveVideoDataInfo>> getLiveData(@Body RequestBody body);

        @POST("v1/report/app-infos")
        Call<HttpResponse<Object>> reportAppInfos(@Body RequestBody body);

        @POST("v1/report/install-md5")
        Call<HttpResponse<Object>> reportInstallMd5(@Body RequestBody body);

        @POST("v1/report/exclude-question")
        Call<HttpResponse<Object>> reportExcludeQuestion(@Body RequestBody body);

        @POST("v1/ad/interact-check")
        Call<HttpResponse<InteractCheckResult>> interactCheck(@Body RequestBody body);

        @POST("v1/ad/reserve")
        Call<HttpResponse<Object>> reserve(@Body RequestBody body);

        @POST("v1/report/exception-url")
        Call<HttpResponse<Object>> reportExceptionUrl(@Body RequestBody body);

        @POST("v1/report/expand-expired")
        Call<HttpResponse<Object>> reportExpandExpired(@Body RequestBody body);

        /**
         * Takes a bean that GsonConverterFactory turns into JSON; most others take a prebuilt
         * RequestBody.
         */
        @POST("v1/report/error")
        Call<HttpResponse<Object>> uploadErrorData(@Body UploadErrorData data);

        /**
         * Also a bean serialized by the converter, like uploadErrorData.
         */
        @POST("v1/report/app-info")
        Call<HttpResponse<Object>> uploadAppInfo(@Body BaseAppInfo info);

        @POST("v1/report/close")
        Call<HttpResponse<Object>> reportClose(@Body RequestBody body);

        @POST("v1/report/tag")
        Call<HttpResponse<Object>> reportTag(@Body RequestBody body);

        @POST("v1/report/tag-click")
        Call<HttpResponse<Object>> reportTagClick(@Body RequestBody body);

        @POST("v1/report/package-install")
        Call<HttpResponse<Object>> reportPackageInstall(@Body RequestBody body);

        @POST("v1/report/package-open")
        Call<HttpResponse<Object>> reportPackageOpen(@Body RequestBody body);

        @POST("v1/ad/landing-success")
        Call<HttpResponse<LandingSuccess>> requestLandingSuccess(@Body RequestBody body);

        @POST("v1/ad/browse-check")
        Call<HttpResponse<BrowseCheckResult>> browseCheck(@Body RequestBody body);

        @POST("v1/live/ad-check")
        Call<HttpResponse<LiveCheckResult>> liveAdCheck(@Body RequestBody body);

        @POST("v1/live/accessory")
        Call<HttpResponse<LiveVideoAccessory>> getLiveAccessory(@Body RequestBody body);

        // experience, upload picture
        @POST("v1/ad/experience-page")
        Call<HttpResponse<ExperienceAdvertPageInfo>> getExperiencePageInfo(@Body RequestBody body);

        @POST("v1/ad/experience-check")
        Call<HttpResponse<ExperienceCheckResult>> experienceCheck(@Body RequestBody body);

        @POST("v1/ad/screenshot-config")
        Call<HttpResponse<ScreenshotConfig>> getScreenshotConfig(@Body RequestBody body);

        /**
         * Multipart like uploadVoice, so the screenshot goes as a part.
         */
        @POST("v1/ad/screenshot-upload")
        Call<HttpResponse<ScreenshotVerify>> uploadScreenshot(@Body MultipartBody body);
    }
}
