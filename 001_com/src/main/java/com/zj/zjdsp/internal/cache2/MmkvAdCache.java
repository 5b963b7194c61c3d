/*
 * Persists serialized cache entries in one MMKV store keyed by URL, skipping any URL that ends in
 * /ping on both read and write. Storage and parsing failures are swallowed, so get then yields
 * null and put stores nothing; clear does nothing.
 */
package com.zj.zjdsp.internal.cache2;

import com.zj.zjdsp.internal.http.CacheEntry;
import com.zj.zmmkv.ZMMKV;

public class MmkvAdCache implements AdCache {

    /**
     * All entries share this single store id.
     */
    private static final String STORE_ID = "ZJ_DSP_SI";

    @Override
    public CacheEntry get(String url) {
        // Ping URLs are never cached, so a read for them always misses.
        if (url.endsWith("/ping")) {
            return null;
        }
        try {
            ZMMKV kv = ZMMKV.mmkvWithID(STORE_ID);
            String value = kv.decodeString(url, "");
            return CacheEntry.parse(value);
        } catch (Throwable ignore) {
        }
        return null;
    }

    @Override
    public void put(String url, CacheEntry entry) {
        if (url.endsWith("/ping")) {
            return;
        }
        try {
            String value = entry.serialize();
            ZMMKV kv = ZMMKV.mmkvWithID(STORE_ID);
            kv.encode(url, value);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void clear() {
    }
}
