// Stand-in for the Baidu Mobads SDK: its version.
package com.baidu.mobads.sdk.api;

public class AdSettings {

    public static String getSDKVersion() {
        // Always a fixed text here, while the real SDK reports its own version.
        return "standin";
    }
}
