package com.alibaba.alibcprotocol.callback;

/**
 * Stand-in for the Alibaba trade SDK's login callback (not served): the result of a sign-in.
 */
public interface AlibcLoginCallback {
    void onSuccess(String userId, String userNick);

    void onFailure(int code, String msg);
}
