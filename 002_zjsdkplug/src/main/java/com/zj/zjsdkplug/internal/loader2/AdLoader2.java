/*
 * Runs one ad request in two phases that share the inherited flags: a cache phase that preloads
 * ads into an AdCacheTracker, and a series of bidding groups whose live results land in a
 * TierQueue. load starts a background loop that starts the cache phase once and pops groups one at
 * a time. Each phase's CountdownTimer ends it through finishCache or finishGroup, and both of
 * these call resolveResult. resolveResult weighs the best cached price against the live pick and
 * the next group's threshold, and decides whether to deliver an ad or go on.
 */
package com.zj.zjsdkplug.internal.loader2;

import android.util.Pair;

import com.zj.zjsdkplug.internal.ad.AdSdkManager;
import com.zj.zjsdkplug.internal.ad6.AdBase;
import com.zj.zjsdkplug.internal.ad6.AdStateCallback;
import com.zj.zjsdkplug.internal.config.AdGroup;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.BaseAdListener;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告下载模型的应用层
 */
public class AdLoader2 extends AdLoader {

    private CountdownTimer cacheTimer;//缓存倒计时计时器
    private CountdownTimer groupTimer;//竞价倒计时计时器

    private volatile int mode;//队列模式，1表示顺序，其它表示加权随机
    private volatile int threshold;//下一组竞价的价格阈值

    private AdSourceFactory factory;//广告创建接口
    /**
     * Every rule's createAd and load2 run as separate tasks on this pool.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();//广告的下载线程池
    /**
     * Counts the groups started; it is read only by log messages.
     */
    private final AtomicInteger attempts = new AtomicInteger();//竞价轮次计数

    public AdLoader2(String tag, BaseAdListener listener) {
        this.tag = tag;
        this.listener = listener;
    }




    /**
     * 开始竞价
     */
    private void startGroup(final AdGroup g) {
        attempts.getAndIncrement();
        Logger.debug("Loader:" + tag, "p.start t" + attempts);

        markRunning();
        // Clears paused so that finishGroup, which does nothing while paused is true, can end this
        // group; finishGroup sets paused again once it resolves.
        paused = false;
        Vector<String> names = new Vector<>();
        for (AdRule r : g.rules) {
            names.add(r.adId);
        }
        // A fresh queue for each group, so counts and results from an earlier group never mix with
        // this one.
        tierQueue = new TierQueue(names);
        // A positive index is used as the timer length; otherwise 3000 is used, so an index of 0
        // gives 3000.
        long time = g.index > 0 ? g.index : 3000;
        final int size = g.rules.size();
        // priority 1 selects sequential mode for both the tick check and resolveResult; any other
        // value selects weighted random.
        mode = g.priority;
        //开始倒计时
        groupTimer = new CountdownTimer(time, new CountdownTimer.TickCallback() {
            @Override
            public void onStart() {
                for (final AdRule r : g.rules) {
                    // Only rules with priority 1 are loaded, while size below still counts every
                    // rule in the group.
                    if (r.priority == 1) {
                        getExecutor().execute(new Runnable() {
                            public void run() {
                                Logger.debug("Loader:" + tag, "p.load:" + r.adKey + "|" + r.adId);
                                AdBase adPlat = getFactory().createAd(r, AdLoader2.this);
                                if (adPlat != null) {
                                    adPlat.load2();
                                } else {
                                    // A rule the factory cannot build goes to onAdError with code
                                    // 999997 instead of loading.
                                    onAdError(r, 999997, "plat " + r.adKey + " not support");
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (tierQueue != null) {
                    Logger.debug("Loader:" + tag, "p.s=" + tierQueue.recordedCount() + "&e=" + tierQueue.finishedCount());
                    // Every rule has ended, so the group closes without waiting for the timeout.
                    if (tierQueue.finishedCount() >= size) {
                        Logger.debug("Loader:" + tag, "t" + attempts.get() + " is error");
                        triggerGroupFinish();
                    } else {
                        //判断是否结束
                        if (getMode() == 1) { //判断条件1：发现任意一个广告成功了，就结束
                            // Sequential mode closes as soon as any result is recorded.
                            if (tierQueue.hasRecorded()) {
                                triggerGroupFinish();
                            }
                        } else {
                            //判断条件2：全部广告都到达下载结束的状态，就结束
                            if (tierQueue.recordedCount() + tierQueue.finishedCount() >= size) {
                                triggerGroupFinish();
                            }
                        }
                    }
                } else {
                    // Without a queue there is nothing to wait for.
                    triggerGroupFinish();
                }
                Logger.debug("Loader:" + tag, "p.onTick:" + attempts.get() + "|" + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                Logger.debug("Loader:" + tag, "p.timeout" + attempts.get());
                triggerGroupFinish();
            }
        });
    }

    /**
     * 支持广告的预加载缓存功能
     */
    private void startCache(final LinkedList<AdRule> rules) {
        Logger.debug("Loader:" + tag, "start b " + rules.size());

        // Set before the tracker exists, so the load loop does not start a second cache phase
        // while this one runs.
        loading = true;
        ArrayList<String> ids = new ArrayList<>();
        for (AdRule r : rules) {
            ids.add(r.adId);
        }
        cache = new AdCacheTracker(ids);

        //倒计时
        cacheTimer = new CountdownTimer(3000, new CountdownTimer.TickCallback() {
            @Override
            public void onStart() {
                for (final AdRule r : rules) {
                    if (r.priority == 1) {
                        getExecutor().execute(new Runnable() {
                            public void run() {
                                Logger.debug("Loader:" + tag, "h.load:" + r.adId);
                                AdBase adPlat = getFactory().createAd(r, AdLoader2.this);
                                // Only ads that implement AdStateCallback can be tracked. Each is
                                // marked -1 before load2, so its entry exists before any result
                                // can overwrite it.
                                if (adPlat instanceof AdStateCallback) {
                                    cache.markLoading((AdStateCallback) adPlat);
                                    adPlat.load2();
                                }else{
                                    onAdError(r, 999997, "plat " + r.adKey + " not support");
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onTick(long l) {
                if (cache != null) {
                    // Rules skipped for their priority, or ones the factory could not build, never
                    // get an entry here; in that case allLoading stays false and only the timeout
                    // ends this phase.
                    if (cache.allLoading()) {
                        triggerCacheFinish();
                    }
                    Logger.debug("Loader:" + tag, "h.onTick:" + l);
                } else {
                    Logger.debug("Loader:" + tag, "hMap == null");
                    triggerCacheFinish();
                }
            }

            @Override
            public void onFinish() {
                Logger.debug("Loader:" + tag, "h.timeout");
                triggerCacheFinish();
            }
        }).start();
    }




    /**
     * 获取下载广告的工厂类
     */
    private AdSourceFactory getFactory(){
        return factory;
    }

    /**
     * 通过线程池加载广告
     */
    private ExecutorService getExecutor(){
        return executor;
    }

    /**
     * 结束当前缓存流程，相关回调由该方法发出
     */
    private void triggerCacheFinish(){
        finishCache();
    }

    /**
     * 结束当前p流程，相关回调由该方法发出
     */
    private void triggerGroupFinish(){
        finishGroup();
    }

    private int getMode(){
        return mode;
    }

    /**
     * 竞价流程结束
     */
    private synchronized void finishGroup() {
        // paused serves as the done flag for the current group, so once it is set, later ticks and
        // the timeout do nothing.
        if (!paused) {
            groupTimer.cancel2();

            if (listener != null) {
                paused = true;
                int ret = resolveResult();
                Logger.debug("Loader:" + tag, "p.onResult.ret = " + ret);
                // 1 means an ad was delivered, so clearing active stops the load loop. 2 clears
                // running, so the loop starts the next group. 0 leaves every flag as it is.
                if (ret == 1) {
                    active = false;
                } else if (ret == 2) {
                    running = false ;
                }
            } else {
                // With no listener nothing can be delivered, so the whole load stops.
                active = false;
            }
        }
    }




    /**
     * 预下载结束
     */
    private synchronized void finishCache() {
        // ready serves as the done flag for the cache phase. reset() runs before resolveResult,
        // which acts only once loading is false and ready is true.
        if (!ready) {
            cacheTimer.cancel2();

            reset();

            if (listener != null) {
                int ret = resolveResult();
                Logger.debug("Loader:" + tag, "h.onResult.ret = " + ret);
                if (ret == 1) {
                    active = false;
                } else if (ret == 2) {
                    running = false ;
                }
            } else {
                active = false;
            }
        }
    }

    /**
     * Returns 0 while either phase is still pending, 1 after handing an ad to the listener, and 2
     * when nothing good enough exists and loading should go on.
     */
    private synchronized int resolveResult(){
        //根据p和h的状态，返回结果或者继续下载
        int ret = 0;
        // Nothing is decided until the cache phase is done and the current group is paused. A
        // phase that was never configured counts as done, because load sets ready or paused for
        // it.
        if (!loading && ready) {
            if (paused) {
                if (tierQueue != null || cache != null) {

                    AdStateCallback p;
                    int i1 = 0;
                    AdBase e1;
                    int i2 = 0;

                    //取已缓存的广告
                    if (cache != null) {
                        // When a pair comes back, i1 is never negative, because getBestPair only
                        // returns loaded prices.
                        Pair<AdStateCallback, Integer> pair = cache.getBestPair();
                        if (pair != null) {
                            p = pair.first;
                            i1 = pair.second;
                        } else {
                            p = null;
                        }
                    } else {
                        p = null;
                    }

                    //取未缓存的广告
                    if (tierQueue != null) {
                        if (mode == 1) {
                            //顺序
                            e1 = tierQueue.getFirstLoaded();
                        } else {
                            //随机
                            e1 = tierQueue.pickWeighted();
                        }
                        if (e1 != null) {
                            // The live price is the ad's ratio scaled by 100 and truncated, so a
                            // ratio of 0.355 gives 35.
                            i2 = (int) (e1.adParams.ratio * 100f);
                        }
                    } else {
                        e1 = null;
                    }

                    //根据cur和next选一个广告平台回调
                    if ((p != null && i1 >= 0) || e1 != null) {
                        if (p instanceof AdBase) {
                            if (e1 != null) {
                                // Ties go to the cached ad. Cached 40 against live 35 delivers the
                                // cached ad and reports 35 as the competing price. Cached 30
                                // against live 35 delivers the live ad and passes null, so every
                                // cached ad is told it lost.
                                if (i1 >= i2) {
                                    //选较高价的缓存广告
                                    cache.updatePriorities((AdStateCallback) p, i2);
                                    listener.onAdLoaded(((AdBase) p).adParams, (AdBase) p);
                                } else {
                                    //选实时广告
                                    cache.updatePriorities(null, i2);
                                    listener.onAdLoaded(e1.adParams, e1);
                                }
                                ret = 1;
                            } else {
                                //选缓存广告
                                if (i1 >= threshold) {
                                    cache.updatePriorities((AdStateCallback) p, threshold);
                                    listener.onAdLoaded(((AdBase) p).adParams, (AdBase) p);                                   
                                    ret = 1;
                                } else {
                                    //无兜底，继续预加载
                                    ret = 2;
                                }
                            }
                        } else {
                            // Reached when the cache has no usable entry or its best entry is not
                            // an AdBase, so only a live result can be delivered.
                            if (e1 != null) {
                                Logger.debug("Loader:" + tag, "ret" + mode + ":" + e1.adParams.adId);
                                listener.onAdLoaded(e1.adParams, e1);                              
                                ret = 1;
                            } else {
                                Logger.debug("Loader:" + tag, "ret" + mode + "=null");
                                ret = 2;
                            }
                        }
                    } else {
                        Logger.debug("Loader:" + tag, "ret" + mode + "=null");
                        //继续加载竞价广告
                        ret = 2;
                    }
                } else {
                    //p和h都没有可用结果
                    ret = 2;
                }
            }
        }
        return ret;
    }

    /**
     * Runs the bidding groups only, with no cache phase.
     */
    public void load(LinkedList<AdGroup> p, AdSourceFactory factory) {
        this.load(null, p, factory);
    }

    public void load(final LinkedList<AdRule> cacheList, final LinkedList<AdGroup> groupList, AdSourceFactory factory) {
        boolean b1 = true;//判断缓存逻辑是否为空
        boolean b2 = true;//判断p逻辑是否为空

        //判断是否有缓存逻辑，如果没有缓存就设ready的值为true
        if (cacheList != null && cacheList.size() != 0) {
            b1 = false;
        }

        //判断是否有p逻辑，如果没有，paused = true
        if (groupList != null && groupList.size() != 0) {
            b2 = false;
        }

        // With no cache rules, ready starts as true, so neither resolveResult nor the loop waits
        // for a cache phase.
        if (b1) {
            Logger.debug("Loader:" + tag, "h.isEmpty = true");
            ready = true;
        } else {
            ready = false;
        }

        if (b2) {
            // With no groups, paused starts as true, so resolveResult can decide from the cache
            // alone.
            paused = true;
            Logger.debug("Loader:" + tag, "p.isEmpty = true");
        }

        // With neither phase configured, the listener gets error 999996 at once and no background
        // work starts.
        if (b1 && b2) {
            active = false;
            //IMPORTANT 本次加载无数据可执行
            listener.onAdError(null, 999996, "\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a", true);
            return;
        }
        this.active = true;
        // Stored before the loop starts, so the createAd calls in either phase find it.
        this.factory = factory;

        //开始当前下载流程
        AdSdkManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    //IMPORTANT 对应h和g的流程，创建子线程流程
                    //循环执行，直到加载流程被标记结束
                    while (active) {
                        //cache模式一次加载全部广告
                        if (cacheList != null && !loading && !ready && active) {
                            // The guard on loading and ready means startCache, which sets loading,
                            // runs once and is not restarted while the cache phase is in progress.
                            startCache(cacheList);
                        }

                        if (groupList != null) {
                            //p是一次性的，需要不断判断任务是否执行完成
                            if (!groupList.isEmpty()) {
                                // A new group starts only while running is false; finishGroup
                                // clears running when resolveResult returns 2.
                                if (!running && active) {
                                    startGroup(groupList.pop());

                                    //判断下一个竞价的阈值
                                    if (!groupList.isEmpty()) {
                                        // This is read after the pop, so get(0) is the following
                                        // group. Its weight times 100 is the bar a cached ad must
                                        // reach to skip it; for example, a weight of 0.5 gives 50.
                                        threshold = (int) (groupList.get(0).weight * 100f);
                                    } else {
                                        threshold = 0;
                                    }
                                    //对该组的广告进行加载，只加载状态为1的广告
                                    groupTimer.start();
                                }
                            } else {
                                 // The groups are used up, so the loop ends once the last group
                                 // has stopped and the cache phase is done.
                                 if (!running && ready) {
                                    active = false;
                                }
                            }
                        } else if (ready) {
                            // Without groups, the loop ends as soon as the cache phase is done.
                            active = false;
                        }
                    }

                    // canFinish and canStart choose which error is reported after the loop. In
                    // both reporting branches, any cached ads are first told they lost through
                    // updatePriorities(null, 0).
                    if (!canFinish()) {
                        if (canStart()) {
                            if (cache != null) {
                                //通知缓存池中所有广告竞价结果
                                cache.updatePriorities(null, 0);
                            }
                            //IMPORTANT 表示加载有问题，回调最后一次错误
                            if (listener != null) {
                                // Reports the last recorded error, or -3 with a generic message
                                // when none was kept.
                                listener.onAdError(null, lastError != null ? lastError.getErrorCode() : -3, lastError != null ? lastError.getErrorMsg() : "\u672a\u77e5\u9519\u8bef", false);
                            }
                        }
                    }else {
                        if (cache != null) {
                            //通知缓存池中所有广告竞价结果
                            cache.updatePriorities(null, 0);
                        }
                        //IMPORTANT 超时处理，没有加载到任何数据
                        if (listener != null) {
                            listener.onAdError(null, 999995, "on timeout", false);
                        }
                    }


                } catch (Throwable t) {
                    // Any exception in the loop or the finishing steps is logged and reported as
                    // error 999994, with the throwable's description appended.
                    Logger.errorWithThrowable("Loader:" + tag, "error", t);
                    //异常场景回调
                    if (listener != null) {
                        listener.onAdError(null, 999994, "\u672a\u77e5\u9519\u8bef:" + ThrowableUtils.describe(t), true);
                    }
                }
            }
        });
    }
}
