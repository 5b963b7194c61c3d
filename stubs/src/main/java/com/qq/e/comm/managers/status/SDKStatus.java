package com.qq.e.comm.managers.status;

/**
 * Stand-in for the GDT ad SDK's version info.
 */
public class SDKStatus {

    /**
     * Fixed text here, not the SDK's real version.
     */
    public static String getIntegrationSDKVersion() {
        return "stand-in";
    }
}
