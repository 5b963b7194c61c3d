/*
 * Wraps a JSON config string and reads typed values from it with defaults. If the string does not
 * parse, the object stays null and every getter returns its default. The weight and confirm-dialog
 * values are computed on first call and then cached.
 */
package com.zj.zjsdkplug.internal.config;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonConfig {
    private JSONObject json;
    private int weight = -1;
    private Boolean confirmDialog = null;

    public JsonConfig(String config) {
        try {
            json = new JSONObject(config);
        } catch (JSONException ignored) {
        }
    }

    public int getInt(String key) {
        return getInt(key, -1);
    }

    public int getInt(String key, int def) {
        return json != null ? json.optInt(key, def) : def;
    }

    public String getStringOrNull(String key) {
        return getString(key, null);
    }

    public String getStringOrEmpty(String key) {
        return getString(key, "");
    }

    public String getString(String key, String def) {
        return json != null ? json.optString(key, def) : def;
    }

    public boolean isConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = getInt("confirm_dialog") == 1;
        }
        return confirmDialog;
    }

    public int getWeight() {
        if (weight == -1) {
            // The weight is at least 1, so a missing key or a 0 gives 1 and the -1 sentinel is
            // never cached.
            weight = Math.max(1, getInt("weight", 1));
        }
        return weight;
    }
}
