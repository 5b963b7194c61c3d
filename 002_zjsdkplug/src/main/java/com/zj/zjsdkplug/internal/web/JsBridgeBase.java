/*
 * JavaScript bridge base: setJSSDKCallBack stores the context, WebView and user, and
 * executeCallBack later hands a status and data pair to the page by calling the global JavaScript
 * function named by callbackName. setJSSDKCallBack must run first, with an Activity as context,
 * because the callback casts it and posts to its UI thread.
 */
package com.zj.zjsdkplug.internal.web;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.api.i.IJS;

public abstract class JsBridgeBase implements IJS {
    public String callbackName = "zjJSSdkCallBack";
    public WebView webView;
    public Context context;
    public ZjUser user;

    @Override
    public JsBridgeBase setJSSDKCallBack(Context context, WebView webView, ZjUser user) {
        this.context = context;
        this.webView = webView;
        this.user = user;
        return this;
    }

    public void executeCallBack(final String status, final String data) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" + callbackName + "('" + escapeJsString(status) + "','" + escapeJsString(data) + "')");
            }
        });
    }

    private static String escapeJsString(String value) {
        // String.valueOf turns null into the text "null".
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 128 && Character.isLetterOrDigit(c)) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    public void setUser(ZjUser user) {
        this.user = user;
    }
}
