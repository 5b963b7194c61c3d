/*
 * String helpers: null and blank checks, MD5 and SHA-256 hex digests of UTF-8 text, a sorted URL
 * query builder, and a case-insensitive substring counter. The digest and query helpers catch any
 * Throwable and log a debug-only warning through Logger. On failure the digests return an empty
 * string and the query builder returns null.
 */
package com.zj.zjsdkplug.internal.util;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

public class StringUtils {


    public static String nullToEmpty(String string) {
        return (string == null) ? "" : string;
    }

    public static boolean isNotBlank(String str) {
        // Blank means null, or made only of characters that trim removes (those up to the space
        // character).
        return str != null && str.trim().length() > 0;
    }

    /**
     * Writes each digest byte as two lowercase hex digits, giving a 32-character string. A null
     * rawText throws inside the try and yields an empty string.
     */
    public static String md5(String rawText) {
        String result;
        try {
            // 创建MessageDigest实例

            MessageDigest digest = MessageDigest.getInstance("MD5");
            // 添加要计算哈希的字符串
            digest.update(rawText.getBytes(StandardCharsets.UTF_8));
            // 生成MD5哈希值
            StringBuilder hexString = new StringBuilder();
            for (byte b : digest.digest()) {
                hexString.append(String.format("%02x", b & 0xff));
            }
            result = hexString.toString();
        } catch (Throwable e) {
            result = "";
            Logger.warnDebugWithStack("Str","MD5 error",e);
        }
        return result;
    }

    /**
     * Sorts entries by key so the output does not depend on map iteration order, and skips blank
     * keys. Only String values are URL-encoded as UTF-8; other non-null values use String.valueOf,
     * and null or empty values become empty. For example, {b: "x y", a: 3, "": 1} gives
     * "a=3&b=x+y". A null map, or a null key reached by the sort comparator, gives null.
     */
    public static String buildQuery(String tag,Map<String, Object> params) {
        String result = null;

        try {
            ArrayList<Map.Entry<String, Object>> params2 = new ArrayList<>(params.entrySet());
            Collections.sort(params2, new Comparator<Map.Entry<String, Object>>() {
                public int compare(Map.Entry<String, Object> o1, Map.Entry<String, Object> o2) {
                    return o1.getKey().compareTo(o2.getKey());
                }
            });
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, Object> param : params2) {
                if (StringUtils.isNotBlank(param.getKey())) {

                    String value;
                    if (param.getValue() == null || TextUtils.isEmpty(String.valueOf(param.getValue()))) {
                        value = "";
                    } else if (param.getValue() instanceof String) {
                        value = URLEncoder.encode((String) param.getValue(), "utf-8");
                    } else {
                        value = String.valueOf(param.getValue());
                    }
                    builder.append(param.getKey()).append("=").append(value).append("&");
                }
            }
            String s = builder.toString();

            // Drops the trailing ampersand. An empty map, or one with only blank keys, gives an
            // empty string rather than null.
            if (!s.isEmpty()) {
                s = s.substring(0, s.length() - 1);
            }

            result = s;
        } catch (Throwable e) {
            Logger.warnDebugWithStack(tag,"on error",e);
        }
        return result;
    }

    /**
     * Pads single-digit values with a leading zero, so every byte becomes exactly two lowercase
     * hex characters. A SHA-256 digest therefore becomes 64 characters.
     */
    private static String toHex(byte[] data) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : data) {
            String hex = Integer.toHexString(b & 0xff);
            if (hex.length() == 1) {
                stringBuilder.append("0");
            }
            stringBuilder.append(hex);
        }
        return stringBuilder.toString();
    }

    public static String sha256(String rawText) {
        String result = "";

        try {
            // 创建MessageDigest实例
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // 添加要计算哈希的字符串
            digest.update(rawText.getBytes(StandardCharsets.UTF_8));
            // 生成SHA256哈希值
            byte[] hashBytes = digest.digest();
            // 将字节数组转换为十六进制字符串
            result = toHex(hashBytes);
        } catch (Throwable e) {
            Logger.warnDebugWithStack("Str","SHA-256 error",e);

        }

        return result;
    }

    /**
     * Counts non-overlapping, case-insensitive matches by resuming each search just past the
     * previous match. For example, "aAa" with "aa" counts 1, not 2. A target longer than str
     * returns 0 at once, and a null argument throws.
     */
    public static int countOccurrences(String str, String target) {
        int count = 0;
        int strLength = str.length();
        int targetLength = target.length();

        if (targetLength > strLength) {
            return count;
        }

        String lowercaseStr = str.toLowerCase();
        String lowercaseTarget = target.toLowerCase();

        int startIndex = 0;
        while (true) {
            int index = lowercaseStr.indexOf(lowercaseTarget, startIndex);
            if (index == -1) {
                break;
            }
            count++;
            startIndex = index + targetLength;
        }

        return count;
    }
}
