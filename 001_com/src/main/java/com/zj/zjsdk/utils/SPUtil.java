/*
 * Wraps a private SharedPreferences file named from the SDK class name plus "_Config", shared
 * through a lazily created static instance; reads return the caller's default whenever anything
 * throws, and writes use apply, which saves to disk asynchronously.
 */
package com.zj.zjsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zj.zjsdk.ZjSdk;

public class SPUtil {

    public static final String CONFIG_NAME = ZjSdk.class.getSimpleName() + "_Config";

    public static SPUtil instance = null;

    /**
     * The first call's context creates the instance, and later calls return it and ignore their
     * context.
     */
    public static SPUtil instance(Context context) {
        if (instance == null) {
            instance = new SPUtil(context);
        }
        return instance;
    }

    public SharedPreferences preferences;

    public SPUtil(Context context) {
        initPreferences(context);
    }


    public final void initPreferences(Context context) {
        // Preferences load once and only with a non-null context; if loading throws, preferences
        // stays null and every read falls back to its default.
        if (preferences == null && context != null) {
            try {
                preferences = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
            } catch (Throwable throwable) {
            }
        }
    }

    public int getIntValueWhitKey(String key) {
        // Yields 0 when the key is absent.
        return getIntValueWhitKey(key, 0);
    }

    public int getIntValueWhitKey(String key, int defValue) {
        try {
            return preferences.getInt(key, defValue);
        } catch (Throwable throwable) {
            return defValue;
        }
    }

    public String getStringValue(String key, String defValue) {
        try {
            return preferences.getString(key, defValue);
        } catch (Throwable throwable) {
            return defValue;
        }
    }

    public void setIntValueWhitKey(String key, int value) {
        try {
            // A null key skips the write; only a NullPointerException is caught, for example when
            // preferences never loaded, and then the value is dropped without notice.
            if (key != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt(key, value);
                editor.apply();
            }
        } catch (NullPointerException e) {
        }
    }

    public void setStringValue(String key, String value) {
        try {
            if (key != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(key, value);
                editor.apply();
            }
        } catch (NullPointerException e) {
        }
    }
}
