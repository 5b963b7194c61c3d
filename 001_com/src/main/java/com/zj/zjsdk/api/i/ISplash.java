package com.zj.zjsdk.api.i;

import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdRewardListener;

/**
 * Plug-in contract: the splash handle behind ZjSplashAd.
 */
public interface ISplash {

    boolean checkAndRequestPermission();

    /**
     * Takes the host's permission result, as from onRequestPermissionsResult, and says whether
     * every permission was granted.
     */
    boolean hasAllPermissionsGranted(int requestCode, int[] grantResults);

    void fetchAdOnly();

    void fetchAndShowIn(ViewGroup container);

    void showAd(ViewGroup container);

    void setRewardListener(ZjAdRewardListener listener);
}
