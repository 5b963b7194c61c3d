/*
 * Reads what a click should open from the click_action object: the action type, with three named
 * type values, plus link, app-store, download, package and mini-program targets. Each field is
 * null when its key or the whole object is missing.
 */
package com.zj.zjdsp.internal.model;

import org.json.JSONObject;

public class ClickAction extends JsonModel {

    public static final String APP_TYPE = "App";
    public static final String WECHAT_MINI_TYPE = "Wechat_mini";
    public static final String H5_TYPE = "H5";
    public String type;
    public String schema;
    public String page;
    public String appStore;
    public String apkUrl;
    public String apkFileName;
    public String packageName;
    public String wechatAppId;
    public String wechatMiniId;


    public ClickAction(JSONObject sub) {
        type = optText(sub, "type");
        schema = optText(sub, "schema");
        appStore = optText(sub, "app_store");
        page = optText(sub, "page");
        apkUrl = optText(sub, "apk_url");
        apkFileName = optText(sub, "apk_file_name");
        packageName = optText(sub, "package_name");
        wechatAppId = optText(sub, "wechat_appid");
        wechatMiniId = optText(sub, "wechat_mini_id");
    }
}
