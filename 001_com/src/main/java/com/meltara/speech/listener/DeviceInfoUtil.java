package com.meltara.speech.listener;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import com.meltara.speech.voicereadsdk.oaid.IGetter;
import com.meltara.speech.voicereadsdk.oaid.impl.OAIDFactory;

import java.util.ArrayList;
import java.util.List;

import app.helper.LocalMarkerFiles;
import app.helper.MinorUuidManager;
import app.helper.PermissionUtil;

public class DeviceInfoUtil {

    @SuppressLint("MissingPermission")
    public static String collectDeviceIds(Context context) {
        StringBuilder sb = new StringBuilder();

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String imei = tm.getDeviceId();
            if (imei != null) {
                sb.append(imei);
            }
        } catch (Exception ignored) {
        }

        // 卡槽 0 的 imei
        try {
            String imei = (String) tm.getClass().getMethod("getImei", int.class).invoke(tm, 0);
            if (imei != null && !sb.toString().contains(imei)) {
                sb.append(",").append(imei);
            }
        } catch (Exception ignored) {
        }

        // 卡槽 1 的 imei
        try {
            String imei = (String) tm.getClass().getMethod("getImei", int.class).invoke(tm, 1);
            if (imei != null && !sb.toString().contains(imei)) {
                sb.append(",").append(imei);
            }
        } catch (Exception ignored) {
        }

        // deviceId
        tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String deviceId = (String) tm.getClass().getMethod("getDeviceId", int.class).invoke(tm, 1);
            if (deviceId != null && !sb.toString().contains(deviceId)) {
                sb.append(",").append(deviceId);
            }
        } catch (Exception ignored) {
        }
        try {
            String deviceId = (String) tm.getClass().getMethod("getDeviceId", int.class).invoke(tm, 2);
            if (deviceId != null && !sb.toString().contains(deviceId)) {
                sb.append(",").append(deviceId);
            }
        } catch (Exception ignored) {
        }

        return sb.toString();
    }

    public static volatile String cachedDeviceIds;

    public static volatile String cachedOaid;

    /**
     * 获取 oaid，内部负责缓存，调用方不需要额外缓存
     *
     * @param context 上下文
     * @param callback 回调
     * @return oaid（可能为空字符串）
     */
    public static String getOaid(Context context, ValueCallback<String> callback) {
        boolean hasCallback = false;
        if (cachedOaid == null) {
            synchronized (DeviceInfoUtil.class) {
                if (cachedOaid == null) {
                    hasCallback = true;
                    OAIDFactory.create(context).doGet(new IGetter() {
                        @Override
                        public void onOAIDGetComplete(String oaid) {
                            try {
                                if (!TextUtils.isEmpty(oaid)) {
                                    if (PermissionUtil.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                        List<String> externalIdList = LocalMarkerFiles.splitList(
                                                LocalMarkerFiles.readExternalId());
                                        List<String> localIdList = LocalMarkerFiles.splitList(
                                                LocalMarkerFiles.readInternalId(context));
                                        boolean needRewrite = localIdList.size() != externalIdList.size();
                                        if (!needRewrite) {
                                            for (String localId : localIdList) {
                                                if (!externalIdList.contains(localId)) {
                                                    needRewrite = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if (needRewrite || !localIdList.contains(oaid)) {
                                            List<String> mergedIdList = new ArrayList<>(externalIdList);
                                            for (String localId : localIdList) {
                                                if (!mergedIdList.contains(localId)) {
                                                    mergedIdList.add(localId);
                                                }
                                            }
                                            if (!mergedIdList.contains(oaid)) {
                                                mergedIdList.add(oaid);
                                            }
                                            String newId = LocalMarkerFiles.joinList(mergedIdList);
                                            LocalMarkerFiles.writeLocalId(context, newId);
                                        }
                                    }
                                    else {
                                        List<String> localIdList = LocalMarkerFiles.splitList(
                                                LocalMarkerFiles.readInternalId(context));
                                        if (!localIdList.contains(oaid)) {
                                            localIdList.add(oaid);
                                            String newId = LocalMarkerFiles.joinList(localIdList);
                                            LocalMarkerFiles.writeLocalId(context, newId);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Log.i("MyLogger", "onOAIDGetComplete: " + oaid);
                            cachedOaid = oaid;
                            if (callback != null) {
                                callback.onReceiveValue(cachedOaid);
                            }
                        }

                        @Override
                        public void onOAIDGetError(Exception error) {
                            Log.i("MyLogger", "onOAIDGetError");
                            cachedOaid = "";
                            if (callback != null) {
                                callback.onReceiveValue(cachedOaid);
                            }
                        }
                    });
                }
            }
        }

        if (!hasCallback && callback != null) {
            callback.onReceiveValue(cachedOaid);
        }

        return cachedOaid == null ? "" : cachedOaid;
    }

    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return -1;
        }
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    public static String getCachedDeviceIds(Context context) {
        if (TextUtils.isEmpty(cachedDeviceIds)) {
            synchronized (DeviceInfoUtil.class) {
                if (TextUtils.isEmpty(cachedDeviceIds)) {
                    cachedDeviceIds = MinorUuidManager.getMinorUuid(context);
                }
            }
        }
        return cachedDeviceIds;
    }

    public static boolean hasSimCard(Context context) {
        boolean result = true;
        try {
            TelephonyManager telephony = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            int simState = telephony.getSimState();
            switch (simState) {
                case TelephonyManager.SIM_STATE_ABSENT:
                    result = false;
                    break;
                case TelephonyManager.SIM_STATE_UNKNOWN:
                    result = false;
                    break;
            }
        } catch (Throwable e) {
            result = false;
        }
        return result;
    }

}
