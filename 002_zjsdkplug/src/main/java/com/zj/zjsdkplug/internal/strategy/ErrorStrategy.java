/*
 * Turns a classified error type into a cool-down on a source's FrequencyRecord. applyErrorStrategy
 * re-reads the semicolon-separated error_strategy setting from the AdRule on every call. Depending
 * on the type, it either sets a fixed block or counts recent occurrences in a timestamp array and
 * blocks once a limit is reached. Blocks go to expireTime, mostly through Math.max so a later
 * existing expiry is kept. The arrays and loadCount of the passed StrategyState are changed in
 * place.
 */
package com.zj.zjsdkplug.internal.strategy;

import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import org.json.JSONArray;

/*
 * 配置格式 countLimit;windowMinutes;blockMinutes;
 *longCountLimit;longWindowMinutes;longBlockMinutes
 */

public class ErrorStrategy {
    /**
     * Only exactly six fields are used; for example, "3;10;30;5;1;1" gives countLimit 3, a
     * 10-minute window and a 30-minute block. Any other field count keeps the defaults. A
     * non-numeric field throws, and the whole config is replaced, so values already parsed are
     * discarded.
     */
    private static ErrorStrategyConfig parseConfig(String errorStrategy) {
        ErrorStrategyConfig strategyConfig = new ErrorStrategyConfig();

        if (StringUtils.isNotBlank(errorStrategy)) {
            try {
                String[] configItems = errorStrategy.split(";");
                if (configItems.length == 6) {
                    strategyConfig.countLimit = Integer.parseInt(configItems[0]);
                    strategyConfig.windowMinutes = Integer.parseInt(configItems[1]);
                    strategyConfig.blockMinutes = Integer.parseInt(configItems[2]);
                    strategyConfig.longCountLimit = Integer.parseInt(configItems[3]);
                    strategyConfig.longWindowMinutes = Integer.parseInt(configItems[4]);
                    strategyConfig.longBlockMinutes = Integer.parseInt(configItems[5]);
                }
            } catch (Throwable throwable) {
                Logger.warnDebugWithStack("Error", "parse string error", throwable);
                // 解析失败时使用默认配置
                strategyConfig = new ErrorStrategyConfig();
            }
        }

        return strategyConfig;
    }

    /**
     * Builds a new array of the timestamps strictly after the cutoff; unreadable entries read as 0
     * and are dropped. Any throw, including one from a null input, returns null, and callers then
     * leave the record unchanged.
     */
    private static JSONArray filterTimestamps(JSONArray timestamps, long after) {
        JSONArray result = null;

        try {
            result = new JSONArray("[]");

            for (int i = 0; i < timestamps.length(); ++i) {
                long timestamp = timestamps.optLong(i, 0);
                if (timestamp > after) result.put(timestamp);
            }
        } catch (Throwable throwable) {
            result = null;
        }

        return result;
    }

    public static void applyErrorStrategy(AdRule adRule, StrategyState strategyState, int errType) {
        ErrorStrategyConfig strategyConfig = parseConfig(adRule.extraConfig.getStringOrEmpty("error_strategy"));

        if (errType == 0) return;

        FrequencyRecord freqRecord = strategyState.frequencyRecord;
        long now = System.currentTimeMillis();

        switch (errType) {
            case 1:  // 窗口内出现次数达到上限，则冷却并重置加载计数
                if (strategyConfig.countLimit <= 0) return;

                // newEmptyArray can itself return null, hence the second check.
                if (null == freqRecord.recentTimes) {
                    freqRecord.recentTimes = FrequencyRecord.newEmptyArray();
                }
                if (null == freqRecord.recentTimes) {
                    return;
                }
                JSONArray recentTimestamps = filterTimestamps(freqRecord.recentTimes,
                        now - (1000L * 60 * strategyConfig.windowMinutes));
                if (null == recentTimestamps) return;

                // The current error counts as one; for example, countLimit 3 with two timestamps
                // inside the window blocks now. Blocking also clears the list and zeroes
                // loadCount.
                if (recentTimestamps.length() + 1 >= strategyConfig.countLimit) {
                    freqRecord.expireTime = Math.max(
                            freqRecord.expireTime,
                            now + 1000L * 60 * strategyConfig.blockMinutes);
                    freqRecord.recentTimes = FrequencyRecord.newEmptyArray();
                    strategyState.loadCount = 0;
                } else {
                    freqRecord.recentTimes = recentTimestamps;
                    recentTimestamps.put(now);
                }

                break;
            case 2:  // 冷却1小时
                freqRecord.expireTime = Math.max(freqRecord.expireTime, now + 1000L * 60 * 60 * 1);
                break;
            case 3:  // 冷却1天
                // Assigned directly rather than through Math.max, so this replaces any existing
                // expiry, even a later one.
                freqRecord.expireTime = now + 1000L * 60 * 60 * 24;
                break;
            case 4:  // 已记录两次后再出现，则冷却2小时
                if (null == freqRecord.hourlyTimes) {
                    freqRecord.hourlyTimes = FrequencyRecord.newEmptyArray();
                }
                if (null == freqRecord.hourlyTimes) {
                    return;
                }
                // hourlyTimes is never pruned or cleared here. After two recorded errors, every
                // further type-4 error re-applies a two-hour block without appending.
                if (freqRecord.hourlyTimes.length() + 1 > 2) {
                    freqRecord.expireTime = Math.max(freqRecord.expireTime, now + 1000L * 60 * 60 * 2);
                } else {
                    freqRecord.hourlyTimes.put(now);
                }

                break;
            case 5:
                // Uses the long-window fields. With the defaults, a fifth type-5 error within one
                // minute (four stored plus this one) blocks for one minute. Unlike type 1, it
                // leaves loadCount alone.
                if (strategyConfig.longCountLimit <= 0) return;

                if (null == freqRecord.loadTimes) {
                    freqRecord.loadTimes = FrequencyRecord.newEmptyArray();
                }
                if (null == freqRecord.loadTimes) {
                    return;
                }
                JSONArray timestamps = filterTimestamps(freqRecord.loadTimes,
                        now - (1000L * 60 * strategyConfig.longWindowMinutes));
                if (null == timestamps) return;

                if (timestamps.length() + 1 >= strategyConfig.longCountLimit) {
                    freqRecord.expireTime = Math.max(
                            freqRecord.expireTime,
                            now + 1000L * 60 * strategyConfig.longBlockMinutes);
                    freqRecord.loadTimes = FrequencyRecord.newEmptyArray();
                } else {
                    freqRecord.loadTimes = timestamps;
                    timestamps.put(now);
                }

                break;
            default:
                break;
        }
    }

    /**
     * The defaults disable type 1 through countLimit 0 but keep type 5 active.
     */
    public static class ErrorStrategyConfig {
        public int countLimit = 0;
        public int windowMinutes = 0;
        public int blockMinutes = 0;
        public int longCountLimit = 5;
        public int longWindowMinutes = 1;
        public int longBlockMinutes = 1;

        public ErrorStrategyConfig() {
        }
    }
}
