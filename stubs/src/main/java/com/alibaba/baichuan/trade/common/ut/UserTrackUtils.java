package com.alibaba.baichuan.trade.common.ut;

import java.util.Map;

/**
 * Stand-in for the Alibaba trade SDK's tracking upload (not served): does nothing visible.
 */
public class UserTrackUtils {

    public static void sendUserTrack(String label, Map<String, String> props) {
    }
}
