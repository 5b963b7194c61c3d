/*
 * Base state for ad loaders. Ad sources report each result through onAdLoaded or onAdError. These
 * record it in the cache tracker for rules flagged enabled, or in the tier queue for the rest, and
 * then tell the AdCallback. The allow checks read that state to decide whether a load may start or
 * end. Both report methods are synchronized on the loader because sources call them from executor
 * threads.
 */
package com.zj.zjsdkplug.internal.loader2;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdkplug.internal.ad6.AdBase;
import com.zj.zjsdkplug.internal.ad6.AdStateCallback;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.BaseAdListener;
import com.zj.zjsdkplug.internal.util.BrandNameSanitizer;
import com.zj.zjsdkplug.internal.util.Logger;

public abstract class AdLoader {


    /**
     * Optional; both report methods skip it when null.
     */
    private AdCallback callback;
    public TierQueue tierQueue; // 当前请求中
    public AdCacheTracker cache;

    public BaseAdListener listener;

    public volatile boolean loading = false;
    /**
     * While false, an AdStateCallback ad that loads for an enabled rule is stored as an error
     * instead of being cached; reset sets it back to true.
     */
    public volatile boolean ready = true;
    /**
     * running and active are written on timer and load threads and polled by the TieredAdLoader
     * worker loop, hence volatile.
     */
    public volatile boolean running = false; // 默认没正在运行中
    public volatile boolean paused = false;
    /**
     * Cleared to end the TieredAdLoader polling loop, either when a tier delivers an ad or when no
     * rule is left.
     */
    public volatile boolean active = true;
    public String tag;
    public Activity activity;

    /**
     * Overwritten by each onAdError with the sanitized message. TieredAdLoader passes it on when
     * its loop ends with a finished tier and nothing recorded.
     */
    public ZjAdError lastError; // 最后一个错误

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }


    public interface AdCallback {
        void onAdFailed(AdRule adConfig, ZjAdError error);

        void onAdLoadedCallback(AdRule adConfig);
    }


    public interface AdSourceFactory {
        AdBase createAd(AdRule adConfig, AdLoader loader);
    }

    public static final String TAG = "Loader";

    /**
     * Enabled rules are marked by adId in the cache. Other rules are removed from the tier queue
     * and counted as finished, which is what lets TierListener move on to the next tier.
     */
    public synchronized void onAdError(AdRule ruleEx, int code, String msg) {
        Logger.info(TAG + ":" + tag, "onAdError...adId=" + ruleEx.adId + "&code=" + code + "&msg=" + msg);

        if (ruleEx.enabled) {
            if (cache != null) {
                cache.markByName(ruleEx.adId);
            } else
                Logger.debug(TAG + ":" + tag, "hMap == null");
        } else {
            tierQueue.remove(ruleEx.adId);
            tierQueue.markFinished(ruleEx.adId);
        }

        lastError = new ZjAdError(code, BrandNameSanitizer.sanitize(msg));

        if (callback != null) {
            callback.onAdFailed(ruleEx, lastError);
        }
    }


    /**
     * A callback implementing this also receives the error code of an ad that loads while ready is
     * false.
     */
    public interface AdErrorCallback extends AdCallback {
        void onAdErrorCode(AdRule adRule, int errorCode);
    }

    public synchronized void onAdLoaded(AdRule ruleEx, AdBase loadedAd) {

        String adId = ruleEx.adId;

        if (ruleEx.enabled) {
            if (cache != null) {
                if (loadedAd instanceof AdStateCallback) {
                    // While not ready, the ad is stored as an error, its code is forwarded, and
                    // the method returns before markByName.
                    if (!ready) {

                        cache.markError((AdStateCallback) loadedAd);

                        if(callback instanceof AdErrorCallback)
                            ((AdErrorCallback) callback).onAdErrorCode(ruleEx, ((AdStateCallback) loadedAd).getErrorCode());
                        else
                            Logger.debug(TAG + ":" + tag, "listener type, error");

                        return;

                    } else {
                        Logger.debug(TAG + ":" + tag, "h[" + loadedAd.adParams.adId + "].timeout, ignore");
                    }
                } else
                    Logger.debug(TAG + ":" + tag, "h cast error, ignore");

                // Reached both when ready is true and when the ad is not an AdStateCallback.
                cache.markByName(adId);
            } else
                Logger.debug(TAG + ":" + tag, "hMap == null");


        } else {

            // The ad counts as new only if its id belongs to the current tier's queue and was not
            // recorded yet. This ignores a duplicate, or a late load from an earlier tier whose
            // queue was replaced.
            boolean isNew = tierQueue.notRecorded(adId) && tierQueue.containsName(adId);
            Logger.info(TAG + ":" + tag, "onAdLoaded...repeat=" + !isNew + " & pm=" + ruleEx.adKey + " & adId=" + adId);


            if (isNew) {

                // The weight is clamped to at least 1, so a configured weight of 0 or -3 is stored
                // as 1.
                tierQueue.record(adId, Math.max(1, ruleEx.extraConfig.getWeight()), loadedAd);


                if (callback != null)
                    callback.onAdLoadedCallback(ruleEx);
            }
        }
    }


    public boolean canStart() {
        return cacheAllowsLoad() && queueAllowsLoad();
    }

    public boolean canFinish() {
        return queueAllowsEnd() && cacheAllowsShow();
    }


    public boolean cacheAllowsLoad() {
        // The cache lets the load end in an error while it holds no loaded ad, failed or loading.
        return (cache != null ? cache.getBestPair() == null : true);
    }

    public boolean cacheAllowsShow() {
        return (cache != null ? cache.allPending() : true);
    }

    public boolean queueAllowsLoad() {
        // Read as: null, or at least one finished id and nothing recorded. queueAllowsEnd needs
        // zero finished, so for a non-null queue at most one of the two is true.
        return tierQueue == null || tierQueue.finishedCount() > 0 && !tierQueue.hasRecorded();
    }

    public boolean queueAllowsEnd() {
        return tierQueue == null || tierQueue.finishedCount() == 0 && !tierQueue.hasRecorded();
    }


    /**
     * Restores the defaults, so a later AdStateCallback load is cached instead of being stored as
     * an error.
     */
    public void reset() {
        ready = true;
        loading = false;
    }

    /**
     * startTier calls this before starting the tier's timer, so the polling loop does not pop
     * another rule meanwhile.
     */
    public synchronized void markRunning() {
        running = true;
    }


}
