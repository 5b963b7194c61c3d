/*
 * Lets WebView JavaScript read user data and set up the callback bridge by delegating both calls
 * to an SDK instance that is created from the plugin manager when this object is built.
 */
package com.zj.zjsdk.js;

import android.content.Context;
import android.webkit.WebView;

import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.api.i.IJsSdk;
import com.zj.zjsdk.internal.plugin.PluginManager;

public class ZjJSSdk {

    public final IJsSdk sdk = PluginManager.INSTANCE.getAdApi().newJSSdk();

    @android.webkit.JavascriptInterface
    public String getUser() {
        return sdk.getUser();
    }

    @android.webkit.JavascriptInterface
    public java.lang.Object setJSSDKCallBack(Context context, WebView webView, ZjUser user) {
        return sdk.setJSSDKCallBack(context, webView, user);
    }
}
