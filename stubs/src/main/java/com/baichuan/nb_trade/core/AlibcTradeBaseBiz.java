package com.baichuan.nb_trade.core;

/**
 * Stand-in for the Alibaba trade SDK's business settings (not served): holds the channel.
 */
public class AlibcTradeBaseBiz {

    private static volatile String channel;

    public static void setChannel(String value) {
        channel = value;
    }
}
