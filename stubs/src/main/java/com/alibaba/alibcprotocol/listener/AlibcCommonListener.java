package com.alibaba.alibcprotocol.listener;

/**
 * Stand-in for the Alibaba trade SDK's common listener type (not served): what CommonListenerManager
 * registers under a key.
 */
public interface AlibcCommonListener {
}
