/*
 * Runs on the loader's executor to build the tier's ad source and start its load. It reports error
 * 999997 to the loader when the factory has no source for the rule's platform key.
 */
package com.zj.zjsdkplug.internal.loader2;

import com.zj.zjsdkplug.internal.ad6.AdBase;

public class TierStartTask implements Runnable {

    private final TierListener listener;

    public TierStartTask(TierListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AdBase client = listener.loader.getFactory().createAd(listener.adRule, listener.loader);
        if (client != null) {
            client.load2();
        } else {
            listener.loader.onAdError(listener.adRule, 999997, "plat " + listener.adRule.adKey + " not support");
        }
    }
}
