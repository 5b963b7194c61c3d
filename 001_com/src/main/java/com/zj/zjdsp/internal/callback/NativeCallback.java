/*
 * Native ad contract: a size setter plus a load that takes the ad count.
 */
package com.zj.zjdsp.internal.callback;

import com.zj.zjdsp.ad.assist.ZjDspSize;

public interface NativeCallback extends BaseCallback {

    void setAdSize(ZjDspSize size);

    void loadAds(int adCount);
}
