package com.zj.zjsdkplug.internal.loader;

import com.zj.zjsdkplug.internal.config.AdRule;

/**
 * 下载常规广告监听
 */
public interface DownloadAdListener extends BaseAdListener {

    /**
     * 开始下载应用
     */
    void onDownloadStart(AdRule adConfig);

    /**
     * 下载完成
     */
    void onDownloadFinish(AdRule adConfig, String name);

    /**
     * 下载暂停
     */
    void onDownloadPause(AdRule adConfig);

    /**
     * 下载恢复
     */
    void onDownloadResume(AdRule adConfig);


    /**
     * Called after the downloaded app has been installed; this interface also reports failed
     * downloads and app opens.
     */
    void onInstall(AdRule adConfig);

    void onDownloadFailed(AdRule adConfig);

    void onOpen(AdRule adConfig);
}
