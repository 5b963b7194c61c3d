/*
 * Implements the IDy interface without loading anything: each loadAd call, whatever its data,
 * reports an error with code 999999 to the listener.
 */
package com.zj.zjsdkplug.internal.ad7;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjDouYinAdListener;
import com.zj.zjsdk.api.i.IDy;
import com.zj.zjsdkplug.internal.banner.AdLoader;
import com.zj.zjsdkplug.internal.report.AdInfo;

import java.lang.ref.WeakReference;

public class YuWanAd extends AdLoader implements IDy {

    private final ZjDouYinAdListener listener;

    public YuWanAd(Activity activity, String placementId, ZjDouYinAdListener listener) {
        adInfo = new AdInfo(placementId, "YuWan");
        activityRef = new WeakReference<>(activity);
        this.listener = listener;
    }

    @Override
    public void loadAd(String data) {
        // The data argument is not read, so every call reports the same error.
        listener.onZjAdError(new ZjAdError(999999, "未找到广告位"));
    }
}
