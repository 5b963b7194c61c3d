package com.zj.zjsdk.api.i;

import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;

import java.util.List;

/**
 * Plug-in contract: the full-screen video feed handle behind ZjExpressFeedFullVideo.
 */
public interface IExpressFeedFullVideo {

    void loadAd(ZjSize size, int count);

    /**
     * Passes the host's resume on to the ads this handle loaded.
     */
    void onResume(List<ZjExpressFeedFullVideoAd> list);
}
