/*
 * Gives web pages read access to SDK data as plain strings: ad IDs and request parameters come
 * from the shared `AdConfigLoader`, and user fields from the bridge's user. `getConfig` and
 * `getUser` return JSON text.
 */
package com.zj.zjsdkplug.js;

import android.webkit.JavascriptInterface;

import com.zj.zjsdk.api.i.IJsSdk;
import com.zj.zjsdkplug.internal.config.AdConfigLoader;
import com.zj.zjsdkplug.internal.web.JsBridgeBase;

import java.util.Map;

import org.json.JSONObject;

public class ZjJSSdk extends JsBridgeBase implements IJsSdk {

    /**
     * 初始化
     *
     * @param appId 标识代码
     */
    @JavascriptInterface
    public void initSDK(String appId) {
    }

    @JavascriptInterface
    public String getAdId(String adType) {
        return AdConfigLoader.getInstance().getAdIdByType(adType);
    }

    @JavascriptInterface
    public String getConfig() {
        Map<String, Object> map = AdConfigLoader.getInstance().getRequestParams();
        return new JSONObject(map).toString();
    }

    @JavascriptInterface
    public String getUser() {
        if (super.user != null) {
            return new JSONObject(super.user.getMas()).toString();
        }
        // A page with no user set gets an empty JSON object rather than null.
        return "{}";
    }
}
