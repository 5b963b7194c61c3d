package com.zj.zjdsp.internal.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Query building and signing for the ad and event requests: the sign is the MD5 of the query,
 * in upper case.
 */
public class SignUtils {

    /**
     * Joins the entries as "k=v&amp;k=v", by key order when sorted, with URL-encoded values when
     * encoded; null values are sent empty.
     */
    public static String buildQuery(Map<String, String> params, boolean sorted, boolean encoded) {
        StringBuilder sb = new StringBuilder();
        // Sorting orders keys by plain string order: keys "t", "a", "sign" give
        // "a=..&sign=..&t=..". When sorted, a null key throws.
        for (Map.Entry<String, String> e : (sorted ? new TreeMap<>(params) : params).entrySet()) {
            String value = e.getValue() == null ? "" : e.getValue();
            if (encoded) {
                try {
                    // UTF-8 is always supported, so the catch never runs; a space becomes '+'.
                    value = URLEncoder.encode(value, "utf-8");
                } catch (UnsupportedEncodingException ignored) {
                }
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Only values are encoded, never keys.
            sb.append(e.getKey()).append('=').append(value);
        }
        return sb.toString();
    }

    public static String joinParams(Map<String, String> params, boolean sorted, boolean encoded) {
        return buildQuery(params, sorted, encoded);
    }

    /**
     * MD5 of the UTF-8 bytes, as 32 lower-case hex digits.
     */
    public static String digest(String text) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : md5) {
                // Masking with 0xff gives two digits for negative bytes: -1 gives "ff".
                sb.append(String.format(Locale.ROOT, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null text, yields "" instead of throwing.
            return "";
        }
    }

    public static String hash(String text) {
        return digest(text);
    }

    public static String encode(String text) {
        // Locale.ROOT gives the same result on every device; applied to digest's lower-case hex it
        // gives the upper-case sign.
        return text.toUpperCase(Locale.ROOT);
    }

    public static String transform(String text) {
        return encode(text);
    }
}
