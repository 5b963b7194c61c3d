/*
 * Holds mutable per-source counters plus the FrequencyRecord that the strategy classes update in
 * place.
 */
package com.zj.zjsdkplug.internal.strategy;

public class StrategyState {
    public FrequencyRecord frequencyRecord;

    public int loadCount;

    public int expireCount;

    public int clickCount;

    public int retryCount;

    public int showCount;
}
