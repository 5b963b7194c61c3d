package com.zj.zjsdkplug.internal.loader;

import com.zj.zjsdkplug.internal.config.AdRule;

/**
 * 信息流广告监听
 */
public interface FeedAdListener extends BaseAdListener {
    /**
     * 广告展示
     */
    void onAdShow(AdRule adConfig);

    /**
     * 广告关闭
     */
    void onAdClose(AdRule adConfig);

    /**
     * 广告点击
     */
    void onAdClick(AdRule adConfig);
}
