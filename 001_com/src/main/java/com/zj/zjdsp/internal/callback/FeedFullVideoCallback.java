/*
 * Full-video feed contract: a size setter and a load that takes the ad count.
 */
package com.zj.zjdsp.internal.callback;

import com.zj.zjdsp.ad.assist.ZjDspSize;

public interface FeedFullVideoCallback extends BaseCallback {


    void setAdSize(ZjDspSize size);

    void loadAds(int adCount);
}
