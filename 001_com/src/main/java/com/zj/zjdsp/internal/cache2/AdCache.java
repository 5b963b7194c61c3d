/*
 * Contract for a URL-keyed store of cache entries with read, write and clear.
 */
package com.zj.zjdsp.internal.cache2;

import com.zj.zjdsp.internal.http.CacheEntry;

public interface AdCache {
    CacheEntry get(String url);
    void put(String url, CacheEntry entry);
    void clear();
}
