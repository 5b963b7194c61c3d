package com.zj.zjsdkplug.internal.loader;

import com.zj.zjsdkplug.internal.config.AdRule;

/**
 * What a reward video adapter reports to its loader once the ad is being shown.
 */
public interface DownloadAdListener extends BaseAdListener {

    void onAdShow(AdRule adConfig);

    /**
     * The trade id of the shown ad, fetched after onShowStart.
     */
    void onTradeId(AdRule adConfig, String tradeId);

    void onAdClick(AdRule adConfig);

    void onAdClose(AdRule adConfig);

    /**
     * The reward is due.
     */
    void onReward(AdRule adConfig);

    /**
     * Sent just before the adapter shows the ad.
     */
    void onShowStart(AdRule adConfig);

    void onVideoComplete(AdRule adConfig);
}
