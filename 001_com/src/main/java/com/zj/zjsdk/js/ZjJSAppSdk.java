/*
 * Gives WebView JavaScript app-level actions, namely APK download, launching apps by scheme or
 * package name, and install checks, each delegated unchanged to an instance obtained from the
 * plugin manager at construction.
 */
package com.zj.zjsdk.js;

import android.content.Context;
import android.webkit.WebView;

import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.api.i.IJSAppSdk;
import com.zj.zjsdk.internal.plugin.PluginManager;

public class ZjJSAppSdk {

    /**
     * The delegate is fetched once per wrapper object, so every call on this object reaches the
     * same instance.
     */
    public final IJSAppSdk appSdk = PluginManager.INSTANCE.getAdApi().newJSAppSdk();

    @android.webkit.JavascriptInterface
    public void downloadApk(String url, String name) {
        appSdk.downloadApk(url, name);
    }

    @android.webkit.JavascriptInterface
    public void wakeAppBySchema(String url) {
        appSdk.wakeAppBySchema(url);
    }

    @android.webkit.JavascriptInterface
    public void wakeAppByPkgName(String pkgName, String url) {
        appSdk.wakeAppByPkgName(pkgName, url);
    }

    @android.webkit.JavascriptInterface
    public boolean hasInstallApk(String pkgName) {
        return appSdk.hasInstallApk(pkgName);
    }

    @android.webkit.JavascriptInterface
    public java.lang.Object setJSSDKCallBack(Context context, WebView webView, ZjUser user) {
        return appSdk.setJSSDKCallBack(context, webView, user);
    }
}
