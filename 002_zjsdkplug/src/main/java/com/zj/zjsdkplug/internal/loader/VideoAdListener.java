package com.zj.zjsdkplug.internal.loader;

/**
 * 视频广告监听
 */
public interface VideoAdListener extends BaseAdListener {
}
