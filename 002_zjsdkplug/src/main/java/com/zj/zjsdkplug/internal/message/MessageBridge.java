/*
 * Registers a MessageReceiver for the "ZJSDK_Message" action and returns it, so the caller can
 * hand the same instance back to unregisterReceiver later. openGamePage packs the user's profile,
 * a device id, the url and the ad ids into Bundle extras. It then starts ZjGameActivity through
 * ExtActivityLauncher with an AppCompat theme.
 */
package com.zj.zjsdkplug.internal.message;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zj.zjsdk.ZjUser;
import com.zj.zjsdkplug.ZjGameActivity;
import com.zj.zjsdkplug.internal.util.DeviceInfo;
import com.zj.zjsdkplug.internal.util.ExtActivityLauncher;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

/**
 * 广播通信
 */

public class MessageBridge {

    /**
     * 注册广播
     *
     * @param splashLoaderCallback 回调接口
     */
    public static MessageReceiver registerReceiver(Context context, MessageReceiver.MessageCallback splashLoaderCallback) {
        // 1、创建广播拾取者, 并且将广播做一次二次拾取
        MessageReceiver splashLoaderReceiver = new MessageReceiver(splashLoaderCallback);

        // 2、将这个接收者注册一下
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ZJSDK_Message");
        // On API 33 and above, the RECEIVER_NOT_EXPORTED flag keeps the receiver from getting
        // broadcasts sent by other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(splashLoaderReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Before Android 13 a receiver is exported; a signature permission keeps it to this app.
            context.registerReceiver(splashLoaderReceiver, intentFilter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }

        // The caller keeps this instance, because unregistering needs the same object.
        return splashLoaderReceiver;
    }

    /**
     * H5广告页面 注入信息
     */
    public static void openGamePage(Context context, ZjUser user, String url) {
        // A null adId is turned into "" further on, and appId is passed as "".
        openGamePage(context, user, url, null, "");
    }

    /**
     * @param adId  广告id
     * @param appId appId
     */
    public static void openGamePage(Context context, ZjUser user, String url, String adId, String appId) {
        Intent intent = new Intent(context, ZjGameActivity.class);
        Bundle bundle1 = new Bundle();
        bundle1.putString("uId", user.userID);
        bundle1.putString("uName", user.userName);
        bundle1.putString("uAvatar", user.userAvatar);
        bundle1.putInt("uIntegral", user.userIntegral);
        bundle1.putString("ext", user.ext);
        // When the id is empty or equals "sdk_moren", it is looked up from the device. The id is
        // written back into the caller's user object, so later calls reuse it. A blank lookup
        // leaves the old value in place.
        if (TextUtils.isEmpty(user.deviceid) || user.deviceid.equals("sdk_moren")) {
            String deviceId = DeviceInfo.getDeviceId(context);
            if (StringUtils.isNotBlank(deviceId)) {
                user.deviceid = deviceId;
            }
        }
        bundle1.putString("deviceid", user.deviceid);
        // ptype is sent as text, so 2 becomes "2".
        bundle1.putString("ptype", String.valueOf(user.ptype));
        bundle1.putString("url", url);
        // A null adId becomes "" here, but appId is stored unchanged.
        bundle1.putString("adId", adId == null ? "" : adId);
        bundle1.putString("appId", appId);
        intent.putExtras(bundle1);
        ExtActivityLauncher.launchWithTheme(context, intent, "Theme_AppCompat");

    }

    /**
     * 取消广播
     */
    public static void unregisterReceiver(Context applicationContext, MessageReceiver splashLoaderReceiver) {
        try {
            // A null context or receiver makes this a no-op.
            if (null == applicationContext || null == splashLoaderReceiver) {
                return;
            }
            applicationContext.unregisterReceiver(splashLoaderReceiver);
        } catch (Throwable throwable) {
            // Any Throwable is logged rather than thrown, such as the IllegalArgumentException
            // from unregistering a receiver twice.
            Logger.errorWithThrowable("H5Ad", "unregisterReceiver error", throwable);
        }
    }

}
