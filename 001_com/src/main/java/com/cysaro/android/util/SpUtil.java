package com.cysaro.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app's preferences (login, token, consent, membership, timestamps), in one SharedPreferences
 * file; objects are stored serialized.
 */
public final class SpUtil {
    private static final String NAME = "ddtg";

    private SpUtil() {
    }

    /**
     * Util.initialize must have run before any call, or getApplication is null here.
     */
    private static SharedPreferences sp() {
        return Util.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as false, and in the other getters as 0 or an empty string. These are
     * indistinguishable from a stored default.
     */
    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes the file later, so a read right
        // after sees the new value.
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        return sp().getInt(key, 0);
    }

    public static void setInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return sp().getLong(key, 0L);
    }

    public static void setLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static void setString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void removeByKey(String key) {
        sp().edit().remove(key).apply();
    }

    public static void clear() {
        // Removes every key, including the token and the agree_user_deal consent flag.
        sp().edit().clear().apply();
    }

    /**
     * The object must be Serializable. Otherwise writeObject throws, the error is only printed,
     * and whatever was stored under key stays.
     */
    public static void setObjectToShare(Context context, Object object, String key) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            // Same file name as sp(), so the value can be read by key like the others.
            context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
                    .putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Object getObjectFromShare(Context context, String key) {
        String value = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
        // A key never stored, or stored as an empty string, reads as null.
        if (value.isEmpty()) {
            return null;
        }
        // Bad Base64 or a stored class that no longer deserializes is also caught and returns
        // null. Callers cast the result themselves.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
