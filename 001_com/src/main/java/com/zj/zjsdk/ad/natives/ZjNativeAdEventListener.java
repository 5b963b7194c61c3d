package com.zj.zjsdk.ad.natives;

import com.zj.zjsdk.ad.ZjAdError;

/**
 * Events of a native ad bound to the host's views.
 */
public interface ZjNativeAdEventListener {

    void onZjAdShown();

    void onZjAdClicked();

    void onZjAdError(ZjAdError error);

    /**
     * Carries no value; the new state is read from the ad's data.
     */
    void onZjAdStatusChanged();
}
