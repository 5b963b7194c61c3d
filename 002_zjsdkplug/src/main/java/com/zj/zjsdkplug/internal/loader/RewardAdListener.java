package com.zj.zjsdkplug.internal.loader;

import com.zj.zjsdkplug.internal.config.AdRule;

/**
 * 激励视频广告监听
 */
public interface RewardAdListener extends BaseAdListener {
    /**
     * 广告展示
     */
    void onAdShow(AdRule adConfig);

    /**
     * 广告关闭
     */
    void onAdClose(AdRule adConfig);

    /**
     * 激励发放
     */
    void onAdReward(AdRule adConfig);
}
