package com.zj.zjsdkplug.internal.loader;

/**
 * 横幅广告监听
 */
public interface BannerAdListener extends BaseAdListener {
}
