/*
 * Collects the outcome of one bidding group. record stores each ad's price and object under its
 * key, and markFinished lists the keys that ended. The loader's group timer reads recordedCount
 * and finishedCount to decide when the group is over. resolveResult then takes either the first
 * stored ad or a random pick weighted by price.
 */
package com.zj.zjsdkplug.internal.loader2;

import com.zj.zjsdkplug.internal.ad6.AdBase;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.Collection;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 记录竞价广告的加载结果，并按顺序或加权随机选出广告
 */
public class TierQueue {
    /**
     * Maps each key to its price. Its size is the recorded count, and pickWeighted draws from its
     * entries.
     */
    private final ConcurrentHashMap<String, Integer> statuses = new ConcurrentHashMap<>();//广告状态管理
    /**
     * Maps each key to its ad object, and is written together with statuses by record.
     */
    private final ConcurrentHashMap<String, AdBase> results = new ConcurrentHashMap<>();

    /**
     * Duplicate keys are kept, so this count can exceed the number of distinct ads.
     */
    private final Vector<String> finished = new Vector<>();
    /**
     * Holds the names of the group's rules, which only containsName reads.
     */
    private final Vector<String> names = new Vector<>();

    public TierQueue(Collection<String> names) {
        this.names.addAll(names);
    }

    /**
     * 获取已结束的广告个数
     */
    public synchronized int finishedCount() {
        return finished.size();
    }

    /**
     * 记录广告的加载结果
     */
    public synchronized void record(String adKey, int ecpm, AdBase plat) {
        //加入广告状态管理
        statuses.put(adKey, ecpm);
        // A second record for the same key replaces both its price and its ad.
        results.put(adKey, plat);
    }

    /**
     * 判断广告是否还没有记录加载结果
     */
    public synchronized boolean notRecorded(String adKey) {
        return !statuses.containsKey(adKey);
    }

    /**
     * 获取已下载广告中的第一个广告
     */
    public AdBase getFirstLoaded() {
        AdBase ret = null;
        try {
            if (statuses.size() > 0 && !results.values().isEmpty()) {
                // ConcurrentHashMap does not iterate in insertion order, so this returns the first
                // non-null ad in the map's own order, not the earliest one to load.
                for (AdBase value : results.values()) {
                    if (value != null) {
                        ret = value;
                        break;
                    }
                }
            }
        } catch (Throwable t) {
            Logger.errorWithThrowable("Loader", "get ret1 error", t);
        }
        return ret;
    }

    public synchronized boolean containsName(String name) {
        return names.contains(name);
    }

    /**
     * 从当前所有已下载的广告中，按ECPM加权随机获取一个广告对象
     */
    public AdBase pickWeighted() {
        AdBase ret = null;
        try {
            if (statuses.size() > 0) {
                String selectedName = null;
                if (statuses.size() > 1) {
                    // Builds a wheel of running totals: each entry's key is the total after adding
                    // that ad's price.
                    TreeMap<Double, String> treeMapECPMAndName = new TreeMap<>();
                    for (Map.Entry<String, Integer> entry : statuses.entrySet()) {
                        double endPoint;//最后的占位
                        if (treeMapECPMAndName.size() == 0) {
                            endPoint = 0;
                        } else {
                            endPoint = treeMapECPMAndName.lastKey();
                        }
                        double finalPlace = endPoint + entry.getValue();
                        //如果该元素的ECPM为0，则放到0的位置
                        if (finalPlace == endPoint) {
                            finalPlace = 0;
                        }
                        treeMapECPMAndName.put(finalPlace, entry.getKey());
                    }

                    //按累计ECPM构建转盘，随机取点选中对应的广告
                    double targetECPM = (double) treeMapECPMAndName.lastKey() * Math.random();
                    SortedMap<Double, String> sortedMap = treeMapECPMAndName.tailMap(targetECPM, false);
                    // If every price is 0, the last key is 0 and nothing lies above the target, so
                    // the fallback below is used.
                    selectedName = sortedMap.isEmpty() ? null : treeMapECPMAndName.get(sortedMap.firstKey());
                    if (selectedName != null) {
                        ret = results.get(selectedName);
                    }
                }

                //如果没有选中广告，选第一个广告
                if (selectedName == null){
                    // This also handles a single recorded ad; any error here is caught, and null
                    // is returned.
                    ret = (AdBase) results.values().toArray()[0];
                }
            }
        } catch (Throwable t) {
            Logger.errorWithThrowable("Loader", "get ret2 error", t);
        }
        return ret;
    }

    /**
     * 记录已结束的广告
     */
    public synchronized void markFinished(String adKey) {
        finished.add(adKey);
    }

    /**
     * 获取已记录加载结果的广告个数
     */
    public synchronized int recordedCount() {
        return statuses.size();
    }

    /**
     * 删除该广告的记录
     */
    public synchronized void remove(String adKey) {
        statuses.remove(adKey);
        results.remove(adKey);
    }

    /**
     * 判断是否已有广告记录了加载结果
     */
    public synchronized boolean hasRecorded() {
        return statuses.size() > 0;
    }
}
