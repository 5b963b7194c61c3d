/*
 * Key-value persistence for the plugin's settings, backed by ZMMKV when that library is present
 * and valid, and by SharedPreferences named HZ_ZJ_Config otherwise. isZmmkvValid decides the
 * backend once per process, and every getter and setter checks it. The singleton's constructor
 * moves old SharedPreferences data into ZMMKV once, marked by the has_import flag. Getters return
 * defaults (0, false, "") when the fallback store is missing or fails, and setters ignore null
 * keys.
 */
package com.zj.zjsdkplug.internal.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zj.zmmkv.ZMMKV;

@SuppressWarnings("ConstantConditions")
public class KvStore {
    /**
     * Set only when ZMMKV is not usable; on the ZMMKV path it stays null and is never read.
     */
    private SharedPreferences sharedPreferences;

    private final static String sharedPrefsName = "HZ_ZJ_Config";
    /**
     * ZMMKV instance id, shared by every read and write.
     */
    private final static String kvId = sharedPrefsName + "_KV";

    private static KvStore instance;
    private KvStore(Context context) {
        if (isZmmkvValid()) {
            // One-time migration: if has_import is false, the old SharedPreferences are copied
            // into ZMMKV and then cleared, and the flag is set. The flag is written even with a
            // null context, so a later run with a context will not import.
            boolean hasImport = ZMMKV.mmkvWithID(kvId).decodeBool("has_import", false);
            if (hasImport == false) {
                if (context != null) {
                    // This local variable shadows the field, so the field stays null on this path.
                    SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPrefsName, 0);
                    ZMMKV.mmkvWithID(kvId).importFromSharedPreferences(sharedPreferences);
                    sharedPreferences.edit().clear().apply();
                }
                ZMMKV.mmkvWithID(kvId).encode("has_import", true);
            }
        } else if (sharedPreferences == null && context != null) {
            try {
                sharedPreferences = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
            } catch (Throwable ignored) {}
        }
    }

    /**
     * The context matters only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static KvStore getInstance(Context context) {
        if (instance == null) {
            synchronized (KvStore.class) {
                if (instance == null) {
                    instance = new KvStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * Cached backend decision; null means it has not been checked yet.
     */
    private static Boolean zmmkvValid = null;
    // ZMMKV 类可能不存在
    public static boolean isZmmkvValid() {
        // Reads the static IS_VALID field if the class loads; a missing class or another failure
        // gives false. The answer is kept for the rest of the process.
        if (zmmkvValid == null) {
            try {
                Class<?> cls = Class.forName("com.zj.zmmkv.ZMMKV");
                try {
                    zmmkvValid = cls.getField("IS_VALID").getBoolean(null);
                } catch (NoSuchFieldError ignored) {
                    zmmkvValid = true; // 可能没有 IS_VALID
                } catch (Throwable th) { // 其他未知异常
                    Logger.errorWithThrowable("ZMMKV", "getBoolean error", th);
                    zmmkvValid = false;
                }
            } catch (Throwable ignored) {
                zmmkvValid = false;
            }
        }
        return zmmkvValid;
    }

    public int getIntOrDefault(String key, int defaultValue) {
        if (isZmmkvValid()) {
            return ZMMKV.mmkvWithID(kvId).decodeInt(key, defaultValue);
        } else {
            try {
                // A null sharedPreferences throws here, and the catch falls through to return
                // defaultValue.
                return sharedPreferences.getInt(key, defaultValue);
            } catch (Throwable ignored) {}
        }
        return defaultValue;
    }

    public void putLong(String key, long value) {
        if (key != null) {
            if (isZmmkvValid()) {
                ZMMKV.mmkvWithID(kvId).encode(key, value);
            } else {
                try {
                    // With no SharedPreferences, the NullPointerException is swallowed and the
                    // value is dropped.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putLong(key, value);
                    editor.apply();
                } catch (NullPointerException ignored) {}
            }
        }
    }

    public void putString(String key, String value) {
        if (key != null) {
            if (isZmmkvValid()) {
                ZMMKV.mmkvWithID(kvId).encode(key, value);
            } else {
                try {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // The SharedPreferences path stores "" for a null value, while the ZMMKV path
                    // passes null on unchanged.
                    editor.putString(key, value != null ? value : "");
                    editor.apply();
                } catch (NullPointerException ignored) {}
            }
        }
    }

    public void putBoolean(String key, boolean value) {
        if (key != null) {
            if (isZmmkvValid()) {
                ZMMKV.mmkvWithID(kvId).encode(key, value);
            } else {
                try {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean(key, value);
                    editor.apply();
                } catch (NullPointerException ignored) {}
            }
        }
    }

    public boolean getBoolean2(String key) {
        if (isZmmkvValid()) {
            // Missing keys read as false in both backends, and a fallback read error also gives
            // false.
            return ZMMKV.mmkvWithID(kvId).decodeBool(key, false);
        } else {
            try {
                return sharedPreferences.getBoolean(key, false);
            } catch (Throwable ignored) {}
        }
        return false;
    }

    public int getInt(String key) {
        if (isZmmkvValid()) {
            // The ZMMKV path calls decodeInt without an explicit default, while the fallback path
            // uses 0.
            return ZMMKV.mmkvWithID(kvId).decodeInt(key);
        } else {
            return getIntOrDefault(key, 0);
        }
    }

    public void putInt(String key, int value) {
        if (key != null) {
            if (isZmmkvValid()) {
                ZMMKV.mmkvWithID(kvId).encode(key, value);
            } else {
                try {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt(key, value);
                    editor.apply();
                } catch (NullPointerException ignored) {}
            }
        }
    }

    public long getLong(String key) {
        if (isZmmkvValid()) {
            // On the fallback path, missing keys and read errors both give 0.
            return ZMMKV.mmkvWithID(kvId).decodeLong(key);
        } else {
            try {
                return sharedPreferences.getLong(key, 0);
            } catch (Throwable ignored) {}
        }
        return 0;
    }

    public String getString(String key) {
        if (isZmmkvValid()) {
            // Returns "" for missing keys in both backends; fallback read errors are logged with
            // the key and also give "".
            return ZMMKV.mmkvWithID(kvId).decodeString(key, "");
        } else {
            try {
                return sharedPreferences.getString(key, "");
            } catch (Throwable th) {
                Logger.warnDebugWithStack("SP", "sp.getString("+key+") error", th);
            }
        }
        return "";
    }




}
