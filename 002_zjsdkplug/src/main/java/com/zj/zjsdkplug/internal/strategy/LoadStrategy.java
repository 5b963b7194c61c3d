/*
 * Blocks a source once its load count reaches a configured minimum. The
 * "minLoadCount;blockMinutes" value comes from the AdRule's load_strategy setting and is re-read
 * on each call.
 */
package com.zj.zjsdkplug.internal.strategy;

import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

public class LoadStrategy {
    /**
     * Exactly two fields are required. Any other count, or a parse failure, leaves both at 0,
     * which disables the strategy.
     */
    private static LoadStrategyConfig parseConfig(String loadStrategy) {
        LoadStrategyConfig strategyConfig = new LoadStrategyConfig();

        if (StringUtils.isNotBlank(loadStrategy)) {
            try {
                String[] configItems = loadStrategy.split(";");
                if (configItems.length == 2) {
                    strategyConfig.minLoadCount = Integer.parseInt(configItems[0]);
                    strategyConfig.blockMinutes = Integer.parseInt(configItems[1]);
                }
            } catch (Throwable throwable) {
                Logger.warnDebugWithStack("Error", "parse string error", throwable);
                // 解析失败时使用默认配置
                strategyConfig = new LoadStrategyConfig();
            }
        }

        return strategyConfig;
    }


    public static boolean applyLoadStrategy(AdRule adRule, StrategyState strategyState) {
        LoadStrategyConfig strategyConfig = parseConfig(adRule.extraConfig.getStringOrEmpty("load_strategy"));

        if (strategyConfig.minLoadCount == 0 || strategyConfig.blockMinutes == 0) return false;

        // For example, "3;20" with loadCount 3 pushes expireTime to at least 20 minutes from now,
        // zeroes the count and returns true. The return value tells only whether this call set a
        // block.
        if (strategyState.loadCount >= strategyConfig.minLoadCount) {
            FrequencyRecord frequencyRecord = strategyState.frequencyRecord;
            frequencyRecord.expireTime = Math.max(
                    frequencyRecord.expireTime,
                    System.currentTimeMillis() + 1000L * 60 * strategyConfig.blockMinutes);
            strategyState.loadCount = 0;
            return true;
        }

        return false;
    }

    public static class LoadStrategyConfig {
        public int minLoadCount = 0;
        public int blockMinutes = 0;

        public LoadStrategyConfig() {
        }
    }
}
