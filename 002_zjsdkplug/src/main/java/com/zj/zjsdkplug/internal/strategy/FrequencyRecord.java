/*
 * Holds per-source cool-down data: an expiry time in epoch milliseconds plus three timestamp lists
 * that ErrorStrategy prunes and appends to, all starting empty.
 */
package com.zj.zjsdkplug.internal.strategy;

import com.zj.zjsdkplug.internal.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;

public class FrequencyRecord {
    public long expireTime;
    public JSONArray recentTimes;  // 最近窗口内的时间戳列表
    public JSONArray hourlyTimes;  // 类型4错误的时间戳列表
    public JSONArray loadTimes;  // 长期窗口内的时间戳列表

    public FrequencyRecord() {
        this.expireTime = 0;
        this.recentTimes = FrequencyRecord.newEmptyArray();
        this.hourlyTimes = FrequencyRecord.newEmptyArray();
        this.loadTimes = FrequencyRecord.newEmptyArray();
    }

    /**
     * Returns null if construction throws, so callers recheck for null after calling it.
     */
    public static JSONArray newEmptyArray() {
        JSONArray r = null;

        try {
            r = new JSONArray("[]");
        } catch (JSONException e) {
            Logger.warnDebugWithStack("Error", "ret JSONArray error", e);
        }

        return r;
    }
}
