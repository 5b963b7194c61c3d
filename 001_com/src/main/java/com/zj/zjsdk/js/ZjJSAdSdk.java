/*
 * Exposes ad loading and showing to WebView JavaScript by forwarding each annotated call unchanged
 * to an ad SDK instance, created from the plugin manager's ad API when this object is constructed;
 * its results and exceptions pass straight through.
 */
package com.zj.zjsdk.js;

import android.content.Context;
import android.webkit.WebView;

import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.api.i.IJsAdSdk;
import com.zj.zjsdk.internal.plugin.PluginManager;

public class ZjJSAdSdk {

    public final IJsAdSdk adSdk = PluginManager.INSTANCE.getAdApi().newJSAdSdk();

    @android.webkit.JavascriptInterface
    public void loadAd(String adPosId, String options) {
        adSdk.loadAd(adPosId, options);
    }

    @android.webkit.JavascriptInterface
    public void showAd() {
        adSdk.showAd();
    }

    @android.webkit.JavascriptInterface
    public java.lang.Object setJSSDKCallBack(Context context, WebView webView, ZjUser user) {
        return adSdk.setJSSDKCallBack(context, webView, user);
    }
}
