package com.alibaba.alibcprotocol.route.proxy;

import java.util.Map;

/**
 * Stand-in for the Alibaba trade SDK's login proxy (not served): the signed-in state and user.
 */
public interface IAlibcLoginProxy {
    boolean isLogin();

    Map<String, Object> getUserInfo();
}
