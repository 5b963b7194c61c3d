// Stand-in for the Baidu Mobads SDK: the novel channel's start.
package com.baidu.mobads.sdk.api;

import android.app.Application;

public class NovelSDKConfig {

    private static boolean attached;

    public static boolean isInitNovelSDK() {
        return attached;
    }

    public static void attachBaseContext(Application application, String appsid, String appName) {
        attached = true;
    }
}
