package com.cysaro.android.bean;

/**
 * Gson model of one enabled app version of noauth/api/versionManage/getEnableVersions.
 */
public class UpdateBean {
    /**
     * A missing versionNumber reads as 0. isForcedUpdate is a string, not a boolean.
     */
    private int versionNumber;
    private String versionName;
    private String apkUrl;
    private String isForcedUpdate;

    public int getVersionNumber() {
        return versionNumber;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getIsForcedUpdate() {
        return isForcedUpdate;
    }
}
