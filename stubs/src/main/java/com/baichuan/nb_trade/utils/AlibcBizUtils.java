package com.baichuan.nb_trade.utils;

/**
 * Stand-in for the Alibaba trade SDK's business utilities (not served): the channel is used as given.
 */
public class AlibcBizUtils {

    public static String getChannel(String channel, String app) {
        return channel;
    }
}
