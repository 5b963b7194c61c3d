package com.alibaba.alibcprotocol.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Alibaba trade SDK's protocol utilities (not served): no suites are loaded, and
 * there is no Taobao app to pre-launch.
 */
public class AlibcProtocolUtils {

    public static List<String> getSuiteList() {
        return new ArrayList<>();
    }

    public static void executePreLaunch(Context context, String packageName, long timeMillis) {
    }
}
