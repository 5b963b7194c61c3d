/*
 * Collects device, app and network attributes into a string map through the single INSTANCE.
 * getDeviceInfo builds most entries once and caches them, refreshing network type and IP address
 * on every call. Several lookups first consult GlobalConfig.customController and return a
 * placeholder when it denies phone-state or network-state access. It reads
 * GlobalConfig.appContext, so SdkInitializer.init must have stored the application context first.
 */
package com.zj.zjdsp.internal.p;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zj.zjdsp.ZjDspSdk;
import com.zj.zjdsp.internal.util.AppInfo;
import com.zj.zjdsp.internal.util.DeviceIds;
import com.zj.zjdsp.internal.util.LocationUtil;
import com.zj.zjdsp.internal.util.NetworkUtils;
import com.zj.zjdsp.internal.n.GlobalConfig;
import com.zj.zmmkv.ZMMKV;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public enum DeviceInfo {
    INSTANCE;

    /**
     * Height and width come from the context's display metrics in pixels; a null context yields 0
     * instead of throwing.
     */
    public static int getScreenHeight(Context mContext) {
        if (mContext == null) {
            return 0;
        }
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }


    public static int getScreenWidth(Context mContext) {
        if (mContext == null) {
            return 0;
        }
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Denied phone-state access gives 0, as does a null operator or any exception. Three operator
     * codes map to 1, one to 2, one to 3, and every other non-null code to 4. The result fills the
     * "operator" entry.
     */
    private int getOperatorType(Context context) {
        if (null != GlobalConfig.customController && !GlobalConfig.customController.canUsePhoneState()) {
            return 0;
        }
        int operatorType = 0;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = telephonyManager.getSimOperator();
            if (operator != null) {
                switch (operator) {
                    case "46000":
                    case "46002":
                    case "46007":
                        operatorType = 1;
                        break;
                    case "46001":
                        operatorType = 3;
                        break;
                    case "46003":
                        operatorType = 2;
                        break;
                    default:
                        operatorType = 4;
                        break;
                }
            }
        } catch (Throwable e) {
        }
        return operatorType;
    }

    /**
     * Compares the screen-size bits of screenLayout against 3, so large and extra-large layouts
     * count as tablets and small or normal ones do not.
     */
    public static boolean isTablet(Context context) {
        if (context == null) {
            return false;
        }
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= 3;
    }


    public String formatIp(int ip) {
        int i = 255 & ip >> 24;
        int j = 255 & ip >> 16;
        int k = 255 & ip >> 8;
        ip = ip & 255;
        StringBuilder builder = new StringBuilder();
        builder.append(ip);
        builder.append(".");
        builder.append(k);
        builder.append(".");
        builder.append(j);
        builder.append(".");
        builder.append(i);
        return builder.toString();
    }

    /**
     * Returns the literal string "null", not a null reference, when network-state access is
     * denied, no connection is active, the type is neither mobile nor Wi-Fi, no address is found
     * or a lookup fails.
     */
    private String getIpAddress2(Context context) {
        if (null != GlobalConfig.customController && !GlobalConfig.customController.canUseNetworkState()) {
            return "null";
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    try {
                        // On mobile data the first non-loopback IPv4 address across all interfaces
                        // wins, in enumeration order; a SocketException is printed and falls
                        // through to "null".
                        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                            NetworkInterface networkInterface = en.nextElement();
                            for (Enumeration<InetAddress> enumIpAddress = networkInterface.getInetAddresses(); enumIpAddress.hasMoreElements(); ) {
                                InetAddress inetAddress = enumIpAddress.nextElement();
                                if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                    return inetAddress.getHostAddress();
                                }
                            }
                        }
                    } catch (SocketException e) {
                        e.printStackTrace();
                    }

                } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    // 获取wifi服务
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    // On Wi-Fi the address comes from the connection info as a packed int, decoded
                    // by formatIp.
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    int ipAddress = wifiInfo.getIpAddress();
                    return formatIp(ipAddress);
                }
            }
        } catch (Throwable e) {
        }
        return "null";
    }

    /**
     * Created on the first getDeviceInfo call and reused afterwards; the same map object is
     * returned to every caller.
     */
    private Map<String, String> deviceInfoCache;

    public Map<String, String> getDeviceInfo() {
        // Entries in this block are computed once; later calls skip it even if a value such as
        // orientation changes.
        if (null == deviceInfoCache) {
            deviceInfoCache = new HashMap<>();
            try {
                String oaid = null;
                // The oaId is read from a ZMMKV store when ZMMKV is usable, otherwise from
                // SharedPreferences, and stored only when non-empty; any failure just leaves the
                // key out.
                if (ZMMKV.IS_VALID) {
                    oaid = ZMMKV.mmkvWithID("HZ_ZJ_Config_KV").decodeString("oaId", null);
                } else {
                    SharedPreferences sharedPreferences = GlobalConfig.appContext.getSharedPreferences("HZ_ZJ_Config", Context.MODE_PRIVATE);
                    oaid = sharedPreferences.getString("oaId", null);
                }
                if (!TextUtils.isEmpty(oaid)) {
                    deviceInfoCache.put("oaid", oaid);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            deviceInfoCache.put("sdk_ver", ZjDspSdk.getVer());
            deviceInfoCache.put("imei", DeviceIds.getImei(GlobalConfig.appContext));
            deviceInfoCache.put("uuid", DeviceIds.getUuid());
            deviceInfoCache.put("brand", Build.BRAND);
            deviceInfoCache.put("model", Build.MODEL);
            deviceInfoCache.put("packageName", GlobalConfig.appContext.getApplicationContext().getPackageName());
            deviceInfoCache.put("osv", android.os.Build.VERSION.RELEASE);
            deviceInfoCache.put("osl", String.valueOf(android.os.Build.VERSION.SDK_INT));
            try {
                // Failure leaves androidid absent rather than aborting the map.
                deviceInfoCache.put("androidid", Settings.System.getString(GlobalConfig.appContext.getContentResolver(), Settings.Secure.ANDROID_ID));
            } catch (Throwable e) {
            }
            // Tablet and landscape are encoded as "2", otherwise "1".
            deviceInfoCache.put("devicetype", isTablet(GlobalConfig.appContext) ? "2" : "1");
            deviceInfoCache.put("orientation", (isLandscape(GlobalConfig.appContext)) ? "2" : "1");
            deviceInfoCache.put("width", getScreenWidth(GlobalConfig.appContext) + "");
            deviceInfoCache.put("height", getScreenHeight(GlobalConfig.appContext) + "");
            deviceInfoCache.put("operator", getOperatorType(GlobalConfig.appContext) + "");
            try {
                // The app name is URL-encoded as UTF-8; if that fails the appname key is missing.
                deviceInfoCache.put("appname", URLEncoder.encode(AppInfo.getAppName(GlobalConfig.appContext), "utf-8"));
            } catch (Throwable e) {
            }
            deviceInfoCache.put("location", LocationUtil.getLocation(GlobalConfig.appContext));
        }
        // Network type and IP address sit outside the cache block, so every call overwrites them
        // with fresh values in the shared map.
        try {
            deviceInfoCache.put("networktype", NetworkUtils.getNetworkType(GlobalConfig.appContext) + "");
        } catch (Throwable e) {
        }
        deviceInfoCache.put("ipAddress", getIpAddress2(GlobalConfig.appContext));
        return deviceInfoCache;
    }

    /**
     * A null context counts as not landscape; only ORIENTATION_LANDSCAPE returns true, and any
     * other orientation value reports false.
     */
    public boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
