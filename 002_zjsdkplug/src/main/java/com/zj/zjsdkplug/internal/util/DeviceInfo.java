/*
 * Produces device identifiers through layered fallbacks. getDeviceId tries the stored OAID, then
 * the IMEI below API level 29, then a random UUID saved in key-value storage so it stays stable.
 * getSimSerial tries the SIM serial, then the hardware serial, the Android ID and finally
 * getDeviceId. Phone-state access goes through the CustomControllerHolder controller: when
 * canUsePhoneState2 is false, values come from the controller's getters instead of system APIs.
 */
package com.zj.zjsdkplug.internal.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zj.zmmkv.ZMMKV;

import java.util.UUID;

public class DeviceInfo {

    /**
     * 获取设备ID
     */
    public static synchronized String getDeviceId(Context context) {
        String id = getOaId(context);
        if (TextUtils.isEmpty(id) || id.equals("null")) {
            int sdkVersion = Build.VERSION.SDK_INT;
            // From API level 29 on, the IMEI step is skipped and the code falls through to the
            // UUID.
            if (sdkVersion < 29) {
                id = getImei(context);
            }
        }
        if (!StringUtils.isNotBlank(id)) {
            id = generateUuid(context);
        }
        return id;
    }

    public static String generateUuid(Context context) {
        // A fresh 32-character lowercase hex UUID is made on every call, but it is used only when
        // no stored value exists.
        String uuid = UUID.randomUUID().toString().replace("-", "").toLowerCase();
        String result = "";
        // Both storage paths use the key "ZJ_UUID_VALUE". ZMMKV is used when KvStore reports it
        // valid; otherwise the SharedPreferences file "ZJ_CONFIG_UUID" is used.
        if (KvStore.isZmmkvValid()) {
            try {
                // This is a one-time migration. A UUID saved earlier in SharedPreferences is
                // imported into ZMMKV, the preferences are cleared, and "has_import" is set so the
                // import is skipped later.
                if (!ZMMKV.mmkvWithID("ZJ_CONFIG_UUID_KV").decodeBool("has_import", false)) {
                    SharedPreferences preferences = context.getSharedPreferences("ZJ_CONFIG_UUID", Context.MODE_PRIVATE);
                    ZMMKV.mmkvWithID("ZJ_CONFIG_UUID_KV").importFromSharedPreferences(preferences);
                    preferences.edit().clear().apply();
                    ZMMKV.mmkvWithID("ZJ_CONFIG_UUID_KV").encode("has_import", true);
                }
                result = ZMMKV.mmkvWithID("ZJ_CONFIG_UUID_KV").decodeString("ZJ_UUID_VALUE", "");
            } catch (Throwable ignored) {
            }
            // If the stored value cannot be read or written, the new UUID is still returned, and
            // the ID then differs between calls.
            if (result == null || result.length() <= 0) {
                try {
                    // 写入到MMKV
                    ZMMKV.mmkvWithID("ZJ_CONFIG_UUID_KV").encode("ZJ_UUID_VALUE", uuid);
                } catch (Throwable ignored) {
                }
                result = uuid;
            }
        } else {
            SharedPreferences preferences = null;
            try {
                preferences = context.getSharedPreferences("ZJ_CONFIG_UUID", Context.MODE_PRIVATE);
                result = preferences.getString("ZJ_UUID_VALUE", "");
            } catch (Throwable ignored) {
            }
            // If the preferences could not be opened, the UUID is returned without being saved.
            if (result.length() <= 0) {
                try {
                    if (preferences != null) {
                        preferences.edit().putString("ZJ_UUID_VALUE", uuid).apply();
                    }
                } catch (Throwable ignored) {
                }
                result = uuid;
            }
        }
        return result;
    }

    /**
     * 获取设备IMEI
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        String deviceId = null;
        try {
            // An IMEI found earlier is cached in KvStore under "imei" and is returned without
            // asking the system or the controller again.
            deviceId = KvStore.getInstance(context).getString("imei");
            if (StringUtils.isNotBlank(deviceId)) {
                return deviceId;
            }
            //控制器读取
            CustomControllerHolder.CustomControllerAdapter controller = CustomControllerHolder.getInstance().getController();
            // With phone-state access, the IMEI is read from TelephonyManager. Otherwise the
            // controller's IMEI is used, then the first entry of its IMEI array.
            if (controller.canUsePhoneState2()) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    deviceId = tm.getDeviceId();
                }
            } else {
                deviceId = controller.getImei2();
                if (TextUtils.isEmpty(deviceId)) {
                    String[] imeis = controller.getImeis2();
                    if (imeis != null && imeis.length > 0) {
                        deviceId = imeis[0];
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        // An exception leaves deviceId as it stood, possibly null; only non-blank values are
        // stored.
        if (StringUtils.isNotBlank(deviceId)) {
            KvStore.getInstance(context).putString("imei", deviceId);
        }
        return deviceId;
    }

    /**
     * 获取设备序列号
     */
    @SuppressLint({"HardwareIds", "MissingPermission", "NewApi"})
    public static synchronized String getSimSerial(Context context) {
        String serial = "";

        // SIM卡序列号，如果可以获取则返回
        try {
            // The SIM serial is read only when the controller allows phone state and
            // READ_PHONE_STATE is granted to this process.
            if (CustomControllerHolder.getInstance().getController().canUsePhoneState2()) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // 判断是否有权限
                if (tm != null && context.checkPermission(Manifest.permission.READ_PHONE_STATE, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                    serial = tm.getSimSerialNumber();
                }
            }
        } catch (Throwable ignored) {
        }

        try {
            CustomControllerHolder.CustomControllerAdapter controller = CustomControllerHolder.getInstance().getController();
            // At every step, "unknown" is treated the same as an empty value.
            if (TextUtils.isEmpty(serial) || "unknown".equals(serial)) {
                //尝试获取硬件的序列号
                try {
                    if (controller.canUsePhoneState2()) {
                        //尝试获取硬件的序列号
                        try {
                            serial = Build.SERIAL;
                        } catch (Throwable ignored) {
                            serial = Build.getSerial();
                        }
                    }
                } catch (Throwable throwable) {
                }
            }

            if (TextUtils.isEmpty(serial) || "unknown".equals(serial)) {
                if (controller.canUsePhoneState2()) {
                    // 上面两个都为空则尝试获取android id
                    try {
                        serial = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    } catch (Throwable ignored) {
                    }
                } else {
                    // Without phone-state access, the Android ID comes from the controller instead
                    // of Settings.Secure.
                    serial = controller.getAndroidId2();
                }
            }

            if (TextUtils.isEmpty(serial) || "unknown".equals(serial)) {
                // The last resort reuses getDeviceId, so the result can be the OAID, the IMEI or
                // the stored UUID.
                serial = DeviceInfo.getDeviceId(context);
            }
        } catch (Throwable ignored) {
            // An exception outside the inner catches returns an empty string and discards whatever
            // was found.
            return "";
        }
        return serial;
    }

    /**
     * oaId
     */
    public static String getOaId(Context context) {
        return KvStore.getInstance(context).getString("oaId");
    }

}
