/*
 * Tries the rules of an AdGroup one tier at a time. A worker on the SDK executor pops the next
 * rule whenever no tier is running. startTier gives that rule a fresh single-id TierQueue and a
 * countdown whose TierListener loads it. A recorded ad ends the loop through TierListener.
 * Otherwise the loop ends when the rules run out, and the final queue state selects a timeout
 * error or the last error.
 */
package com.zj.zjsdkplug.internal.loader2;

import com.zj.zjsdkplug.internal.config.AdGroup;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.ad.AdSdkManager;
import com.zj.zjsdkplug.internal.loader.BaseAdListener;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TieredAdLoader extends AdLoader {
    /**
     * Runs TierStartTask loads, apart from the SDK executor that hosts the polling loop.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();


    private AdSourceFactory factory;

    private CountdownTimer timer;


    public TieredAdLoader(String tag, BaseAdListener listener) {
        this.tag = tag;
        this.listener = listener;
    }

    public AdSourceFactory getFactory() {
        return factory;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public CountdownTimer getTimer() {
        return timer;
    }


    /**
     * group.rules is consumed by pop, so the same group cannot be loaded again unless its rules
     * are refilled.
     */
    public void load(AdGroup group, AdSourceFactory factory) {

        if (group.rules == null || group.rules.size() < 1) {
            listener.onAdError(null, 999996, "no tiers", true);
            return;
        }

        active = true;
        this.factory = factory;


        AdSdkManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {

                try {

                    // Busy-waits until every tier has been started and the running one has finished
                    while (active) {
                        if (!group.rules.isEmpty()) {
                            if (!running) {
                                // group.index serves as the tier timeout in ms, with 3000 when it
                                // is zero or negative; an index of 1500 gives each tier 1.5 s.
                                startTier(group.rules.pop(), group.index <= 0 ? 3000 : group.index);

                                continue;
                            }
                        } else if (!running) {
                            active = false;
                        }
                    }

                    // For a non-null queue these branches exclude each other: nothing finished and
                    // nothing recorded means the last tier timed out, and a finished id means it
                    // failed. If an ad was recorded, TierListener has already reported it and
                    // neither branch runs.
                    if (queueAllowsEnd()) {
                        if (listener != null)
                            listener.onAdError(null, 999995, "on timeout", false);
                    } else if (queueAllowsLoad()) {
                        if (listener != null) {
                            int errorCode = (lastError != null ? lastError.getErrorCode() : -2);
                            String msg = (lastError != null ? lastError.getErrorMsg() : "error == null");
                            listener.onAdError(null, errorCode, msg, false);
                        }
                    }
                } catch (Throwable t) {
                    Logger.errorWithThrowable(TAG + ":" + tag, "error", t);

                    if (listener != null)
                        listener.onAdError(null, 999994, "未知错误:" + ThrowableUtils.describe(t), true);
                }
            }
        });
    }


    /**
     * i is the countdown length in ms. Marking running first keeps the loop from popping another
     * rule before the timer starts.
     */
    private void startTier(AdRule rule, int i) {

        Logger.info(TAG + ":" + tag, "start");

        markRunning();
        Vector<String> idList = new Vector<>();
        idList.add(rule.adId);
        tierQueue = new TierQueue(idList);

        timer = new CountdownTimer(i, new TierListener(this, rule));
        timer.start();
    }


}
