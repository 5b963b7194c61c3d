/*
 * Feed ad contract: a size setter and a load that takes the number of ads wanted.
 */
package com.zj.zjdsp.internal.callback;

import com.zj.zjdsp.ad.assist.ZjDspSize;

public interface FeedCallback extends BaseCallback {

    void setAdSize(ZjDspSize size);

    void loadAds(int adCount);
}
