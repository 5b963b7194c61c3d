package com.alibaba.baichuan.trade.common.ut;

import java.util.Map;

/**
 * Stand-in for the Alibaba trade SDK's usage tracker (not served): analytics is not rebuilt, so it
 * does nothing visible.
 */
public class AlibcUserTracker {

    private static final AlibcUserTracker INSTANCE = new AlibcUserTracker();

    public static AlibcUserTracker getInstance() {
        return INSTANCE;
    }

    public void trackAlarm(boolean success, String monitorPoint, String errCode, String errMsg, Map<String, Object> args) {
    }

    public void sendInitHit4DAU(String type, String sdkVersion) {
    }
}
