/*
 * Null-tolerant JSON readers shared by the ad model classes: each checks that the object exists
 * and has the key before reading, and otherwise returns the caller's default. Text defaults to
 * null through optText, flags to false through optFlag, and nested arrays or objects to null.
 */
package com.zj.zjdsp.internal.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonModel implements Serializable {

    public int optInt(JSONObject json, String key, int def) {
        if (json != null && json.has(key)) {
            // Even with the key present, a value of the wrong type, such as "abc" for an int,
            // still yields def.
            return json.optInt(key, def);
        }
        return def;
    }

    public String optStringOr(JSONObject json, String key, String def) {
        if (json != null && json.has(key)) {
            return json.optString(key, def);
        }
        return def;
    }

    public boolean optFlag(JSONObject json, String key) {
        return optBoolean(json, key, false);
    }

    public boolean optBoolean(JSONObject json, String key, boolean def) {
        if (json != null && json.has(key)) {
            return json.optBoolean(key, def);
        }
        return def;
    }

    public JSONArray optJsonArray(JSONObject json, String key) {
        if (json != null && json.has(key)) {
            return json.optJSONArray(key);
        }
        return null;
    }

    public JSONObject optJsonObject(JSONObject json, String key) {
        if (json != null && json.has(key)) {
            return json.optJSONObject(key);
        }
        return null;
    }

    public String optText(JSONObject json, String key) {
        return optStringOr(json, key, null);
    }
}
