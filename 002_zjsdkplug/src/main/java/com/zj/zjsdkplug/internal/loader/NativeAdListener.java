package com.zj.zjsdkplug.internal.loader;

import com.zj.zjsdkplug.internal.config.AdRule;

/**
 * 模板渲染广告的监听
 */
public interface NativeAdListener extends BaseAdListener {
    /**
     * 广告显示
     */
    void onAdShow(AdRule adConfig);

    /**
     * 广告点击
     */
    void onAdClick(AdRule adConfig);

    /**
     * 广告销毁
     */
    void onAdDestroy(AdRule adConfig);

    /**
     * 广告已经曝光
     */
    void onAdExpose(AdRule config);
}
