package com.zj.zjdsp.internal.http;

import android.text.TextUtils;

/**
 * One cached response, kept as text by an AdCache.
 */
public class CacheEntry {
    private final String body;

    private CacheEntry(String body) {
        this.body = body;
    }

    /**
     * Null for an empty value, which is a cache miss.
     */
    public static CacheEntry parse(String value) {
        return TextUtils.isEmpty(value) ? null : new CacheEntry(value);
    }

    public String serialize() {
        // Returns the text given to parse, so parse(serialize()) gives an equal entry.
        return body;
    }
}
