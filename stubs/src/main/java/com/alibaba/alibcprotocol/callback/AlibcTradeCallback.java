package com.alibaba.alibcprotocol.callback;

/**
 * Stand-in for the Alibaba trade SDK's trade callback (not served): the result of opening a trade page.
 */
public interface AlibcTradeCallback {
    void onSuccess(int code, Object result);

    void onFailure(int code, String msg);
}
