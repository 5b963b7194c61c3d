/*
 * Rewrites every outgoing OkHttp request so that it carries an Authorization header built from the
 * stored speech token and a User-Agent assembled from three parts. The first part is the WebView
 * default agent, the second is a NetType tag and the third is the SDK version name. For the
 * NetType tag, ethernet wins when it is connected or connecting; otherwise the active network is
 * classified as NO, WIFI, a mobile generation or UNKNOWN. For example, an agent "X" on Wi-Fi
 * becomes "X NetType/WIFI SdkVersion/" followed by the version name.
 */
package app.net.interceptor;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.meltara.speech.voicereadsdk.constant.SDKConstant;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.helper.PermissionUtil;
import app.helper.SpUtils;

/**
 * header请求头拦截器
 * 此拦截器主要作用是为了添加auth验证和设置User-Agent
 */
public class NetworkHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // 获取token
        String token = SpUtils.getSpeechToken();
        // An empty or missing token leaves the value as an empty string, so the Authorization
        // header is still added, just with no value.
        if (!TextUtils.isEmpty(token)) {
            token = "Bearer " + token;
        } else {
            token = "";
        }

        // The same context serves both the default user agent lookup and the connectivity service
        // lookups below.
        Context context = SpeechVoiceSdk.getAdManger().getContext();

        Request request = chain.request();
        String ua = WebSettings.getDefaultUserAgent(context);
        // A null or empty agent is turned into "", so the appended tags never follow the text
        // "null".
        if (TextUtils.isEmpty(ua)) {
            ua = "";
        }
        // Without ACCESS_NETWORK_STATE no connectivity query is made, and the tag falls back to
        // UNKNOWN.
        if (PermissionUtil.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
            String netType;
            // 以太网已连接或正在连接时优先
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ethernetInfo = manager != null ? manager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET) : null;
            NetworkInfo.State ethernetState = ethernetInfo != null ? ethernetInfo.getState() : null;
            // CONNECTING counts as well, so a cable that is still coming up is reported as
            // ETHERNET even while Wi-Fi is the active network.
            if (ethernetState == NetworkInfo.State.CONNECTED || ethernetState == NetworkInfo.State.CONNECTING) {
                netType = "ETHERNET";
            } else {
                ConnectivityManager activeManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = activeManager != null ? activeManager.getActiveNetworkInfo() : null;
                // No active network, or one that is not available, yields "NO" before any type
                // check.
                if (info == null || !info.isAvailable()) {
                    netType = "NO";
                } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    netType = "WIFI";
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // 按移动网络子类型区分制式
                    switch (info.getSubtype()) {
                        // The integer subtype codes are grouped into generation buckets; for
                        // example, subtype 13 falls through to "4G" and 20 to "5G".
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                        case 16:
                            netType = "2G";
                            break;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                        case 17:
                            netType = "3G";
                            break;
                        case 13:
                        case 18:
                            netType = "4G";
                            break;
                        case 20:
                            netType = "5G";
                            break;
                        default:
                            // Codes outside the listed cases are matched by subtype name, ignoring
                            // case; a name of "wcdma" gives "3G", and anything else gives
                            // "UNKNOWN".
                            String subtypeName = info.getSubtypeName();
                            if (subtypeName.equalsIgnoreCase("TD-SCDMA")
                                    || subtypeName.equalsIgnoreCase("WCDMA")
                                    || subtypeName.equalsIgnoreCase("CDMA2000")) {
                                netType = "3G";
                            } else {
                                netType = "UNKNOWN";
                            }
                            break;
                    }
                } else {
                    // Active networks that are neither Wi-Fi nor mobile are tagged UNKNOWN.
                    netType = "UNKNOWN";
                }
            }
            ua = ua + " NetType/" + netType;
        } else {
            ua = ua + " NetType/UNKNOWN";
        }
        ua = ua + " SdkVersion/" + SDKConstant.SDK_VERSION_NAME;

        // addHeader appends rather than replaces, so the existing User-Agent is removed first to
        // leave exactly one.
        Request newRequest = request.newBuilder()
                // 添加权限头
                .addHeader("Authorization", token)
                // 删除重置UA
                .removeHeader("User-Agent")
                // 设置UA
                .addHeader("User-Agent", ua)
                .build();
        
        return chain.proceed(newRequest);
    }
}
