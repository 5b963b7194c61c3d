package com.alibaba.alibcprotocol.param;

/**
 * Stand-in for the Alibaba trade SDK's page open types (not served).
 */
public enum OpenType {
    Native
}
