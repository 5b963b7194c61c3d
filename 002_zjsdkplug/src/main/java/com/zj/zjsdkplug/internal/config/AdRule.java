/*
 * Settings for one ad source; AdLimiter keys storage by adId and treats each max cap of 0 as no
 * cap.
 */
package com.zj.zjsdkplug.internal.config;

public class AdRule {
    public boolean enabled;
    public String adKey;
    public String adId;
    public int priority;
    public int maxShowCount;
    public int maxLoadCount;
    public int maxClickCount;
    public int maxErrorCount;
    public float ratio;
    public JsonConfig extraConfig;
    public boolean showWithActivity;
}
