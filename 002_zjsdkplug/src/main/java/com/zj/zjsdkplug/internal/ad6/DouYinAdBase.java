/*
 * Abstract slot built from an activity, listener, position id and placement instead of a rule, and
 * it fills its app id and key from the shared platform list while it is being constructed.
 */
package com.zj.zjsdkplug.internal.ad6;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjDouYinAdListener;
import com.zj.zjsdkplug.internal.config.AdConfigLoader;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class DouYinAdBase extends AdBase {

    /**
     * Both stay null when the platform list is null or has no "dy" entry.
     */
    public String appId, appKey;
    public String posId;
    public String placement;
    public Activity activity;
    public ZjDouYinAdListener listener;

    public DouYinAdBase(Activity activity, ZjDouYinAdListener listener, String posId, String placement) {
        this.activity = activity;
        this.listener = listener;
        this.posId = posId;
        this.placement = placement;
        // Runs last, after the other fields are set; because it is private, no subclass override
        // can run during construction.
        loadConfig();
    }

    private void loadConfig() {
        JSONArray temp = AdConfigLoader.getInstance().getPlatforms();
        if (temp != null) {
            // The loop does not stop at a match, so the last "dy" entry wins; if "appkey" is
            // missing, appId has already been replaced while appKey keeps its earlier value.
            for (int i = 0; i < temp.length(); i++) {
                try {
                    JSONObject old = temp.getJSONObject(i);
                    String platform = old.getString("platform");
                    if ("dy".equals(platform)) {
                        appId = old.getString("appId");
                        appKey = old.getString("appkey");
                    }
                } catch (Throwable e) {
                    // entries with missing keys are skipped
                }
            }
        }
    }
}
