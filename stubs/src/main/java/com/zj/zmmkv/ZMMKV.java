package com.zj.zmmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Stand-in for ZMMKV, the SDK's repackaged MMKV (its native library doesn't load on the JVM): a
 * key-value store with MMKV's calls, one SharedPreferences file per store id. The mode and the
 * crypt key of mmkvWithID are taken but not used.
 */
public class ZMMKV {

    /** Cleared by the SDK when initialize fails; the callers then use SharedPreferences themselves. */
    public static boolean IS_VALID = true;

    private static Context appContext;

    private final SharedPreferences prefs;

    /** Called once initialize has set up the store. */
    public interface OnInitListener {
        void onInitialized();
    }

    private ZMMKV(String id) {
        if (appContext == null) {
            throw new IllegalStateException("ZMMKV.initialize has not been called");
        }
        prefs = appContext.getSharedPreferences("zmmkv_" + id, Context.MODE_PRIVATE);
    }

    public static void initialize(Context context, OnInitListener listener) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (listener != null) {
            listener.onInitialized();
        }
    }

    public static ZMMKV defaultMMKV() {
        return new ZMMKV("mmkv.default");
    }

    public static ZMMKV mmkvWithID(String id) {
        return new ZMMKV(id);
    }

    public static ZMMKV mmkvWithID(String id, int mode, String cryptKey) {
        return new ZMMKV(id);
    }

    public boolean encode(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    public int decodeInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long decodeLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /** Copies every entry of the preferences into this store; returns how many were copied. */
    public int importFromSharedPreferences(SharedPreferences preferences) {
        SharedPreferences.Editor editor = prefs.edit();
        int count = 0;
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            Object value = entry.getValue();
            String key = entry.getKey();
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else {
                // MMKV also imports Set<String> values; this stub skips them and leaves them out
                // of the returned count.
                continue;
            }
            count++;
        }
        editor.commit();
        return count;
    }
}
