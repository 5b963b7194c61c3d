package com.alibaba.baichuan.trade.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the Alibaba trade SDK's network utilities (not served): reads the active network.
 */
public class NetWorkUtils {

    private static NetworkInfo active(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static String getNetWorkType(Context context) {
        NetworkInfo info = active(context);
        return info == null ? "" : info.getTypeName();
    }

    public static boolean isNetWorkAvailable(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isAvailable();
    }

    public static boolean isNetWorkOnline(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }
}
