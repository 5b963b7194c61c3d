// Stand-in for the Baidu Mobads SDK: what the app allows it to read (the stand-in reads nothing).
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {

    public static void setPermissionReadDeviceID(boolean allow) {
    }

    public static void setPermissionAppList(boolean allow) {
    }

    public static void setPermissionLocation(boolean allow) {
    }

    public static void setPermissionStorage(boolean allow) {
    }

    public static void setLimitPersonalAds(boolean limit) {
    }
}
