package com.zj.zjsdk.api.i;

import android.content.Context;
import android.webkit.WebView;

import com.zj.zjsdk.ZjUser;

/**
 * Plug-in contract: the common part of the plug-in's JavaScript bridges: binds one to a page's
 * WebView and user.
 */
public interface IJS {

    /**
     * Returns the bridge as Object, so this contract names no plug-in type.
     */
    Object setJSSDKCallBack(Context context, WebView webView, ZjUser user);
}
