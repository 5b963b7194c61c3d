package com.baichuan.nb_trade.callback;

/**
 * Stand-in for the Alibaba trade SDK's init callback (not served).
 */
public interface AlibcTradeInitCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
