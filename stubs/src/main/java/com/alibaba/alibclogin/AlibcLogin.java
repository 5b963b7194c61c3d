package com.alibaba.alibclogin;

import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;
import com.alibaba.alibcprotocol.route.proxy.IAlibcLoginProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alibaba trade SDK's Taobao sign-in (not served): the device has no Taobao account,
 * so showLogin reports a failure through its callback, unless a test has set one with setLoggedInUser;
 * showLogin then authorises it and the session lasts until logout. It is also the login proxy that
 * AlibcProxy hands out.
 */
public class AlibcLogin implements IAlibcLoginProxy {

    public static final int NOT_LOGGED_IN = -1;

    private static final AlibcLogin INSTANCE = new AlibcLogin();

    private String userId;
    private String nick;
    private boolean authorised;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    /** For tests: the Taobao account the sign-in authorises (null: none). */
    public synchronized void setLoggedInUser(String userId, String nick) {
        this.userId = userId;
        this.nick = nick;
        this.authorised = false;
    }

    @Override
    public synchronized boolean isLogin() {
        return authorised;
    }

    @Override
    public synchronized Map<String, Object> getUserInfo() {
        if (!authorised) {
            return null;
        }
        Map<String, Object> info = new HashMap<>();
        info.put("userId", userId);
        info.put("nick", nick);
        return info;
    }

    public void showLogin(AlibcLoginCallback callback) {
        String id;
        String name;
        synchronized (this) {
            id = userId;
            name = nick;
            authorised = id != null;
        }
        if (id != null) {
            callback.onSuccess(id, name);
        } else {
            callback.onFailure(NOT_LOGGED_IN, "未登录");
        }
    }

    public void logout(AlibcLoginCallback callback) {
        String id;
        String name;
        synchronized (this) {
            id = userId;
            name = nick;
            authorised = false;
        }
        if (callback != null) {
            callback.onSuccess(id, name);
        }
    }
}
