package com.zj.zjsdk.api.i;

/**
 * Plug-in contract: the app bridge behind ZjJSAppSdk (download, wake and install checks).
 */
public interface IJSAppSdk extends IJS {

    void downloadApk(String url, String name);

    void wakeAppBySchema(String url);

    void wakeAppByPkgName(String pkgName, String url);

    /**
     * Lets a page ask whether a package is installed before offering a download.
     */
    boolean hasInstallApk(String pkgName);
}
