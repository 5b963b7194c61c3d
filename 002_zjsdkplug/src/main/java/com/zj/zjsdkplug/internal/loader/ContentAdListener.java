package com.zj.zjsdkplug.internal.loader;

import com.zj.zjsdkplug.internal.config.AdRule;

/**
 * 常规广告监听
 */
public interface ContentAdListener extends BaseAdListener {
    /**
     * 广告展示
     */
    void onAdShow(AdRule adConfig);

    /**
     * 广告点击: the splash reports the click under this name
     */
    void onAdClose(AdRule adConfig);

    /**
     * 广告关闭或倒计时结束: the splash reports its close and tick over under this name
     */
    void onAdClick(AdRule adConfig);

    /**
     * 广告销毁
     */
    void onAdDestroy(AdRule adConfig);

    /**
     * 广告已经曝光
     */
    void onAdExpose(AdRule adConfig);

}
