/*
 * Banner request settings: ad size and count.
 */
package com.zj.zjsdkplug.internal.model;

import com.zj.zjsdk.ad.ZjSize;

public class BannerConfig extends BaseConfig {
    public ZjSize size;
    public int count;
}
