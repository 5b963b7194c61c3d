package com.zj.zjsdkplug.internal.loader;

import com.zj.zjsdk.ad.ZjNovelAd;

/**
 * 小说广告的监听
 */
public interface NovelAdListener extends BaseAdListener {


    /**
     * 小说阅读开始
     */
    void onNovelStart(long time);


    /**
     * 章节阅读开始
     */
    void onChapterStart(ZjNovelAd.NovelInfo novelInfo);




    /**
     * 阅读结束
     */
    void onNovelEnd(long time);


    /**
     * 章节阅读结束
     */
    void onChapterEnd(ZjNovelAd.NovelInfo novelInfo);



    /**
     * 阅读时长广告场景专用
     */
    void  feedDuration(float s);



    /**
     * 广告点击
     */
    void onAdClick();



    /**
     * 曝光
     */
    void onAdImpression();


    /**
     * 阅读时长回调
     */

    void onReadTime(long chapter);




}
