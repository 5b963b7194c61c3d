/*
 * Callbacks a loader sends its owner: a loaded ad with its rule, an error, or exposure.
 */
package com.zj.zjsdkplug.internal.loader;

import com.zj.zjsdkplug.internal.ad6.AdBase;
import com.zj.zjsdkplug.internal.config.AdRule;

public interface BaseAdListener {
    void onAdLoaded(AdRule adConfig, AdBase adBase);

    void onAdError(AdRule adConfig, int adErrorCode, String adErrorMsg, boolean enableFix);

    void onAdExposed(AdRule adConfig);
}
