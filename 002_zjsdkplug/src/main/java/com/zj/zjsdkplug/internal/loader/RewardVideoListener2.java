package com.zj.zjsdkplug.internal.loader;

import com.zj.zjsdkplug.internal.config.AdRule;

/**
 * 激励视频广告监听
 */
public interface RewardVideoListener2 extends BaseAdListener {
    /**
     * 广告展示
     */
    void onAdShow(AdRule adConfig);

    /**
     * 奖励验证
     */
    void onAdVerify(AdRule adConfig,int currentCount, int totalCount, boolean isReward);

    /**
     * 广告关闭
     */
    void onAdClose(AdRule adConfig);

    /**
     * 获取奖励信息
     */
    float onGetRewardInfo(int currentCount, int totalCount, boolean isReward);
}
