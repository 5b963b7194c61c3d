package com.baichuan.nb_trade.core;

import android.app.Application;

import com.alibaba.baichuan.trade.common.AlibcBaseTradeCommon;
import com.alibaba.fastjson.JSONObject;
import com.baichuan.nb_trade.callback.AlibcTradeInitCallback;

import java.util.Map;

import app.trade.init.TradeSdkInit;

/**
 * Stand-in for the Alibaba trade SDK's AlibcTradeSDK (not served): init has nothing to set up here,
 * so it reports success, through the program's own init steps (TradeSdkInit), on the main thread.
 */
public class AlibcTradeSDK {

    public static void asyncInit(Application application, Map<String, Object> params, AlibcTradeInitCallback callback) {
        AlibcBaseTradeCommon.context = application;
        if (TradeSdkInit.shouldInit(callback)) {
            TradeSdkInit.onInitSuccess(callback, new JSONObject());
        }
    }
}
