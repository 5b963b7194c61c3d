package com.cysaro.android.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

/**
 * The Authorization header values (client credentials before login, the bearer token after) and
 * small shared helpers.
 */
public final class CommonUtil {
    public static final String CLIENT_ID = "app";
    public static final String CLIENT_SECRET = "app";

    private CommonUtil() {
    }

    public static String getAuth() {
        // NO_WRAP keeps the encoded credentials on one line. The default flags end the value with
        // a line break, and a header value cannot hold one.
        return "Basic " + Base64.encodeToString((CLIENT_ID + ":" + CLIENT_SECRET).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String getBearerToken() {
        // With no token stored, SpUtil returns an empty string, so the value is the prefix alone.
        return "Bearer " + SpUtil.getString("token");
    }

    /**
     * Forgets the user and every stored setting, after the account is deleted.
     */
    public static void clearSp() {
        SpUtil.clear();
    }

    public static int lastDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // The day is set to 1 so that a current day of 29 to 31 cannot roll a shorter target month
        // into the next one.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        // month is 1-based while Calendar.MONTH is 0-based. For example, month 2 gives 29 in a
        // leap year and 28 otherwise.
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
