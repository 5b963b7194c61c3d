/*
 * Turns a URL into a cache file name: a digest of the whole URL, plus the URL's extension when
 * extractExtension finds a short one.
 */
package com.zj.zjdsp.internal.cache;

import android.text.TextUtils;

import com.zj.zjdsp.internal.util.SignUtils;

public class CacheKeyGenerator {

    private static final int EXT_LENGTH = 4;

    /**
     * 最终文件名由 cacheKey (由 url 生成) 与 extension 组成。
     */
    public static String buildFileName(String url) {
        String extension = extractExtension(url);
        String cacheKey = SignUtils.digest(url);
        return !TextUtils.isEmpty(extension) ? cacheKey + "." + extension : cacheKey;
    }

    private static String extractExtension(String url) {
        String ext = "";
        int slashIndex = url.lastIndexOf('/');
        int dotIndex = url.lastIndexOf('.');
        // The dot must come after the last slash, and dotIndex + 6 > length allows at most 4
        // characters after it; for example "a/b.jpeg" gives "jpeg", while "a/b.webpx" gives none.
        if (dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + EXT_LENGTH > url.length()) {
            ext = url.substring(dotIndex + 1);
        }
        return ext;
    }
}
