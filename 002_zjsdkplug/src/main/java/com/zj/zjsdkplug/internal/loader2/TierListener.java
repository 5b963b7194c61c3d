/*
 * Watches one tier of a TieredAdLoader during its countdown. onStart launches the ad load, each
 * tick checks the tier queue, and the loader's running or active flag is cleared so its polling
 * loop starts the next tier or stops.
 */
package com.zj.zjsdkplug.internal.loader2;

import com.zj.zjsdkplug.internal.ad6.AdBase;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.util.Logger;

public class TierListener implements CountdownTimer.TickCallback {
    public final TieredAdLoader loader;
    public final AdRule adRule;

    public TierListener(TieredAdLoader loader, AdRule adRule) {
        this.loader = loader;
        this.adRule = adRule;
    }

    /**
     * On timeout, clearing running lets the loop start the next tier; no error is sent here.
     */
    @Override
    public void onFinish() {
        Logger.info(AdLoader.TAG + ":" + loader.tag, "timeout");
        loader.running = false;
    }

    @Override
    public void onTick(long times) {

        if (loader.tierQueue != null) {
            // A recorded ad wins the tier: the timer stops, the first loaded ad goes to the
            // listener, and active is cleared so no later tier starts.
            if (loader.tierQueue.hasRecorded()) {

                loader.getTimer().cancel2();

                if (loader.listener != null) {

                    AdBase ret = loader.tierQueue.getFirstLoaded();
                    if (ret == null || ret.adParams == null) {
                        Logger.info(AdLoader.TAG + ":" + loader.tag, "ret1=null");

                        loader.running = false;
                        // A record without params is reported as 999994, and running is cleared so
                        // the next tier can still start.
                        loader.listener.onAdError(null, 999994, "未知错误:返回为空", false);
                    } else {
                        Logger.info(AdLoader.TAG + ":" + loader.tag, "ret1=" + ret.adParams.adId);


                        loader.active = false;
                        loader.listener.onAdLoaded(ret.adParams, ret);
                    }
                } else {
                    loader.active = false;
                }

            } else if (loader.tierQueue.finishedCount() == 1) {

                // One finished id means this tier's only rule failed; stopping early starts the
                // next tier without waiting for the timeout.
                loader.getTimer().cancel2();
                loader.running = false;
            }
        }

        Logger.debug(AdLoader.TAG + ":" + loader.tag, "onTick:" + "0" + "|" + times);
    }


    @Override
    public void onStart() {
        // Only priority 1 rules are loaded; any other tier just waits out its countdown.
        if (adRule.priority == 1) {
            loader.getExecutor().execute(new TierStartTask(this));
        }
    }
}
