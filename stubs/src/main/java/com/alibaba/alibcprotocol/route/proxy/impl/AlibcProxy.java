package com.alibaba.alibcprotocol.route.proxy.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.alibclogin.AlibcLogin;
import com.alibaba.alibcprotocol.route.proxy.IAlibcLoginProxy;
import com.alibaba.alibcprotocol.route.proxy.IAlibcToolProxy;

import java.util.Map;

/**
 * Stand-in for the Alibaba trade SDK's proxy lookup (not served): the login proxy is AlibcLogin; the
 * tool proxy saves the info into the SharedPreferences file of the given name. Other types: null.
 */
public class AlibcProxy {

    private static final IAlibcToolProxy TOOL = new IAlibcToolProxy() {
        @Override
        public void saveAppInfo(Context context, Map<String, String> info, String fileName) {
            SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
            for (Map.Entry<String, String> entry : info.entrySet()) {
                editor.putString(entry.getKey(), entry.getValue());
            }
            editor.apply();
        }
    };

    public static <T> T get(Class<T> proxyClass) {
        if (proxyClass == IAlibcLoginProxy.class) {
            return proxyClass.cast(AlibcLogin.getInstance());
        }
        if (proxyClass == IAlibcToolProxy.class) {
            return proxyClass.cast(TOOL);
        }
        return null;
    }
}
