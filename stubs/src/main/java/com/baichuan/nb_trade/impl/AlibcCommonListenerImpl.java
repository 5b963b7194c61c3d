package com.baichuan.nb_trade.impl;

import com.alibaba.alibcprotocol.listener.AlibcCommonListener;

/**
 * Stand-in for the Alibaba trade SDK's common listener (not served): the one registered after init.
 */
public class AlibcCommonListenerImpl implements AlibcCommonListener {
}
