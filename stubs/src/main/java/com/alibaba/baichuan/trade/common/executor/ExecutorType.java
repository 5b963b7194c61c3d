package com.alibaba.baichuan.trade.common.executor;

/**
 * Stand-in for the Alibaba trade SDK's executor kinds (not served).
 */
public enum ExecutorType {
    UI
}
