/*
 * Supplies device identifiers from global state in GlobalConfig. One is a random UUID kept in MMKV
 * when that is valid, or in SharedPreferences otherwise, so it survives restarts. The other is an
 * IMEI, read only when the custom controller allows it, the OS is below API 29 and
 * READ_PHONE_STATE is granted.
 */
package com.zj.zjdsp.internal.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.zj.zjdsp.ZjDspCustomController;
import com.zj.zjdsp.internal.n.GlobalConfig;
import com.zj.zmmkv.ZMMKV;

import java.util.UUID;

public class DeviceIds {
    private static final String uuidStoreId = "ZJ_CONFIG_UUID_KV";
    private static final String uuidKey = "ZJ_UUID_VALUE";

    /**
     * Returns the stored UUID when it is non-empty. Otherwise it strips the dashes from a random
     * 36-character UUID to make a 32-character lowercase string, stores it and returns it. It
     * returns null only when MMKV is invalid and no app context is set.
     */
    public static String getUuid() {
        SharedPreferences sp = null;
        String uuid = "";
        try {
            if (ZMMKV.IS_VALID) {
                uuid = ZMMKV.mmkvWithID(uuidStoreId).decodeString(uuidKey);
            } else {
                if (GlobalConfig.appContext == null) {
                    return null;
                }
                sp = GlobalConfig.appContext.getSharedPreferences(uuidStoreId, Context.MODE_PRIVATE);
                uuid = sp.getString(uuidKey, "");
            }
        } catch (Throwable ignore) {
        }
        if (uuid != null && uuid.length() > 0) {
            return uuid;
        }
        uuid = UUID.randomUUID().toString().replace("-", "").toLowerCase();
        // If the SharedPreferences read threw before sp was assigned, nothing is saved, so the
        // next call generates a different UUID.
        try {
            if (ZMMKV.IS_VALID) {
                ZMMKV.mmkvWithID(uuidStoreId).encode(uuidKey, uuid);
            } else if (sp != null) {
                sp.edit().putString(uuidKey, uuid).apply();
            }
        } catch (Throwable ignore) {
        }
        return uuid;
    }

    /**
     * Cached IMEI. Null means it has not been computed yet; "" marks an unavailable value that is
     * kept and not retried.
     */
    private static String imei;

    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        if (imei == null) {
            ZjDspCustomController customController = GlobalConfig.customController;
            // A missing controller counts as permission to read phone state. When the controller
            // forbids it, the value from the controller's own getImei is used instead.
            if (customController == null
                    || customController.canUsePhoneState()
            ) {
                if (android.os.Build.VERSION.SDK_INT >= 29) {
                    // 或者是target 29的应用 获取不到
                    imei = "";
                } else {
                    if (PackageManager.PERMISSION_GRANTED !=
                            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                        imei = "";
                    } else {
                        // SDK<=28 TelephonyManager.getDeviceId() 需要请求 READ_PHONE_STATE权限
                        try {
                            imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                            if (TextUtils.isEmpty(imei)) {
                                imei = "";
                            }
                        } catch (Throwable e) {
                            imei = "";
                        }

                    }
                }
            } else {
                imei = customController.getImei();
                if (TextUtils.isEmpty(imei)) {
                    imei = "";
                }
            }
        }
        return imei;
    }
}
