package com.alibaba.alibcprotocol.route.proxy;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the Alibaba trade SDK's tool proxy (not served): saves SDK info for its analysis tool.
 */
public interface IAlibcToolProxy {
    void saveAppInfo(Context context, Map<String, String> info, String fileName);
}
