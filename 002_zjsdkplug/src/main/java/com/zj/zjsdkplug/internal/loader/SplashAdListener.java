package com.zj.zjsdkplug.internal.loader;

/**
 * 开屏广告监听
 */
public interface SplashAdListener extends BaseAdListener {
}
