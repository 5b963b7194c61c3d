/*
 * Tracks the state of each preloaded ad in the cache and answers questions about the whole pool.
 * Each AdStateCallback maps to an integer: -1 after markLoading, -2 after markByName, and
 * otherwise the value stored by markError, where a non-negative value counts as a loaded price.
 * getBestPair picks the highest loaded price. updatePriorities turns all loaded prices plus one
 * competing price into a first and a second price and reports them to every tracked callback.
 * AdLoader2 reads allLoading on each cache-timer tick to decide when the cache phase is over.
 */
package com.zj.zjsdkplug.internal.loader2;

import android.util.Pair;

import com.zj.zjsdkplug.internal.ad6.AdStateCallback;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>
 * 缓存广告池：
 * <p>
 * -1表示正在加载，-2表示加载失败，非负值表示已加载
 */
public class AdCacheTracker {
    private static final String TAG = "Loader";
    /**
     * The keys are the ad objects themselves, so marking the same object again keeps only its
     * latest state.
     */
    private final ConcurrentHashMap<AdStateCallback, Integer> states = new ConcurrentHashMap<>();//广告状态对照表
    /**
     * Holds the ids this pool was built for; only its size is read, to tell whether every expected
     * ad has an entry yet.
     */
    private final Vector<String> names = new Vector<>();//广告顺序表

    public AdCacheTracker(Collection<String> names) {
        this.names.addAll(names);
    }

    /**
     * This maps -2 (failed) to FAILED, -1 (loading) to EMPTY, and every loaded value to OK.
     */
    private int mapStatus(int status) {
        return status == -2 ? Status.FAILED : status == -1 ? Status.EMPTY : Status.OK;
    }

    /**
     * Returns the non-negative entry with the highest value.
     */
    private Map.Entry<AdStateCallback, Integer> findMaxEntry() {
        Map.Entry<AdStateCallback, Integer> bestEntry = null;
        try {
            for (Map.Entry<AdStateCallback, Integer> entry : states.entrySet()) {
                // The strict greater-than keeps the first entry met on a tie, and
                // ConcurrentHashMap does not iterate in insertion order, so which of two equal
                // prices wins is not fixed.
                if (entry != null && entry.getValue() != null && entry.getValue() >= 0
                        && (bestEntry == null || entry.getValue() > bestEntry.getValue())) {
                    bestEntry = entry;
                }
            }
        } catch (Throwable t) {
            // An error while iterating is logged, and the best entry found so far is returned,
            // which may be null.
            Logger.printThrowable(t);
        }
        return bestEntry;
    }

    /**
     * 遍历对照表，根据状态值获取应该选用的广告
     */
    public Pair<AdStateCallback, Integer> getBestPair() {
        //如果池为空
        if (states.size() == 0) {
            return null;
        }

        // Null also comes back when no entry is non-negative, for example when every ad is still
        // loading or has failed.
        Map.Entry<AdStateCallback, Integer> e2 = findMaxEntry();

        if (e2 != null) {
            return new Pair<>(e2.getKey(), e2.getValue());
        } else {
            return null;
        }
    }

    /**
     * 将广告平台的状态值标记成开始加载
     */
    public void markLoading(AdStateCallback adPlat) {
        states.put(adPlat, -1);
    }

    /**
     * 根据PK结果重新规划广告池
     */
    public void updatePriorities(AdStateCallback plat, int price) {
        //将加载完成的广告收集起来，进行排序
        ArrayList<Integer> list = new ArrayList<>();
        // Only loaded prices take part, so loading (-1) and failed (-2) entries are left out; a
        // negative competing price is not added either.
        for (Integer value : states.values()) {
            if (value != null && value >= 0) {
                list.add(value);
            }
        }
        if (price >= 0) {
            list.add(price);
        }
        // Sorts in descending order, so index 0 is the highest price and index 1 the runner-up.
        Collections.sort(list, new Comparator<Integer>() {
            public int compare(Integer i1, Integer i2) {
                return i2 - i1;
            }
        });

        // Example: stored prices 50 and 30 with price 40 sort to 50, 40, 30, giving i1 = 50 and i2
        // = min(50, 40 + 10) = 50. With only 50 present, i2 = 50 - 10 = 40. With nothing present,
        // i1 = 0 and i2 is clamped from -10 to 0.
        int i1 = Math.max(0, list.isEmpty() ? 0 : list.get(0));
        int i2 = list.size() > 1 ? (list.get(1) + 10) : (i1 - 10);
        i2 = Math.max(0, i2);//防止为负数
        // Keeps the second price from ever exceeding the winning price.
        i2 = Math.min(i1, i2);
        Logger.debug(TAG, "h.i1 = " + i1 + " & i2 = " + i2);

        //遍历对照表，更新真实价格
        for (Map.Entry<AdStateCallback, Integer> entry : states.entrySet()) {
            AdStateCallback cacheAdPlat = entry.getKey();
            if (cacheAdPlat != null) {
                // Every callback gets the same two prices and its own mapped status. Passing null
                // as plat makes every entry a loser.
                cacheAdPlat.onResult(cacheAdPlat == plat, i1, i2, mapStatus(entry.getValue()));
            }
        }
    }

    /**
     * 根据错误凭证将广告标记成已完成并失败
     */
    public void markByName(String adKey) {
        AdStateCallback plat = null;
        // A callback whose comparison throws, including one with a null message, is skipped, and a
        // key that matches nothing changes no state.
        for (AdStateCallback cacheAdPlat : states.keySet()) {
            try {
                if (cacheAdPlat.getErrorMessage().equals(adKey)) {
                    plat = cacheAdPlat;
                    break;
                }
            } catch (Throwable ignored) {
            }
        }
        if (plat != null) {
            states.put(plat, -2);
        }
    }

    /**
     * 记录广告加载完成后的返回值
     */
    public void markError(AdStateCallback adPlat) {
        // Whatever getErrorCode returns becomes this ad's state, so a non-negative value is read
        // as its price, and -1 or -2 are read as loading or failed.
        states.put(adPlat, adPlat.getErrorCode());
    }

    /**
     * True only when every listed name has an entry and none is still -1. An ad that was never
     * marked keeps the count short, so the result stays false.
     */
    public boolean allLoading() {
        boolean haf = false;//判断是否已经全部加载完成

        //根据状态值来判断，全部加载完成的逻辑
        loop:
        {
            if (names.size() == states.size()) {
                for (Map.Entry<AdStateCallback, Integer> entry : states.entrySet()) {
                    if (entry.getValue() == -1) {
                        break loop;
                    }
                }
                haf = true;
            }
        }
        Logger.debug(TAG, "haf = " + haf);

        return haf;
    }

    /**
     * 判断广告池中是否全部为正在加载状态
     */
    public boolean allPending() {
        // Starts as true, so an empty pool reports true; any entry other than -1 turns it false.
        boolean allNotLoading = true;
        try {
            if (states.size() > 0) {
                for (Map.Entry<AdStateCallback, Integer> entry : states.entrySet()) {
                    if (entry.getValue() != -1) {
                        allNotLoading = false;
                        break;
                    }
                }
            }
        } catch (Throwable t) {
            Logger.printThrowable(t);
        }
        Logger.debug(TAG, allNotLoading ? "hat =true" : "hat = false");
        return allNotLoading;
    }

    /**
     * 判断广告池中是否没有未完成或失败的广告
     */
    public boolean allSettled() {
        // An empty pool counts as settled; any negative entry, whether loading or failed, turns it
        // false.
        boolean allSettled = true;//如果不在加载状态就判断已经稳定
        if (states.size() > 0) {
            for (Map.Entry<AdStateCallback, Integer> entry : states.entrySet()) {
                if (entry.getValue() < 0) {
                    allSettled = false;
                    break;
                }
            }
        }
        Logger.debug(TAG, "hns = " + allSettled);
        return allSettled;
    }

    /**
     * These codes reach AdStateCallback.onResult through mapStatus in updatePriorities.
     */
    public static class Status {
        public static final int OK = 1;
        public static final int EMPTY = 2;
        public static final int FAILED = 3;
        public static final int UNUSED = 4;
    }
}
