/*
 * Pairs a source name with that source's strategy state.
 */
package com.zj.zjsdkplug.internal.strategy;

public class SourceRecord {
    public String sourceName;
    public StrategyState strategyState;
}
