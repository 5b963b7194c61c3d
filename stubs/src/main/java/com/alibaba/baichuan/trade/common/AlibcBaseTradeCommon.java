package com.alibaba.baichuan.trade.common;

import android.content.Context;

/**
 * Stand-in for the Alibaba trade SDK's common state (not served): the context the init was given.
 * No app key and no device id (utdid) are configured here, so both read null.
 */
public class AlibcBaseTradeCommon {

    public static Context context;
    public static String ttid;

    public static String getAppKey() {
        return null;
    }

    public static String getUtdid() {
        return null;
    }
}
