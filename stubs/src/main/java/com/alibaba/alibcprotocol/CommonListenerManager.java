package com.alibaba.alibcprotocol;

import com.alibaba.alibcprotocol.listener.AlibcCommonListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Alibaba trade SDK's CommonListenerManager (not served): holds listeners by key.
 */
public class CommonListenerManager {

    private static final Map<String, AlibcCommonListener> LISTENERS = new ConcurrentHashMap<>();

    public static void registerListener(String key, AlibcCommonListener listener) {
        LISTENERS.put(key, listener);
    }

    public static void unRegisterListener(String key) {
        LISTENERS.remove(key);
    }
}
