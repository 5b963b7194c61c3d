/*
 * Public wrapper that loads native ads in batches through a NativeCallback made by AdFactory.
 * Loaded lists and failures go to the NativeAdProviderListener given to the constructor. If the
 * factory throws, that listener receives onNativeAdLoadFailed with INIT_ERROR before the
 * constructor returns. The null implementation then turns every later call into a no-op.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.ad.assist.ZjDspSize;
import com.zj.zjdsp.internal.factory.AdFactory;
import com.zj.zjdsp.internal.error.AdErrorCode;
import com.zj.zjdsp.internal.callback.NativeCallback;

import java.util.List;

public class ZjDspNativeAdProvider {
    public interface NativeAdProviderListener {

        /**
         * 当广告请求加载成功后被触发
         *
         * @param ads NativeAd列表
         */
        void onNativeAdLoaded(List<ZjDspNativeAd> ads);

        /**
         * 当广告被请求加载失败后触发
         *
         * @param error 错误对象
         */
        void onNativeAdLoadFailed(ZjDspAdError error);
    }

    private final NativeCallback nativeAdImpl;

    public ZjDspNativeAdProvider(Activity activity, String slotId, NativeAdProviderListener listener) {
        NativeCallback impl = null;
        try {
            impl = AdFactory.createNativeAd(activity, slotId, listener);
        } catch (Throwable e) {
            e.printStackTrace();
            listener.onNativeAdLoadFailed(AdErrorCode.INIT_ERROR);
        }
        nativeAdImpl = impl;
    }

    /**
     * 加载
     *
     * @param count 数量
     */
    public void loadAd(int count) {
        // Forwards the requested count as is; no bounds are checked here.
        if (nativeAdImpl != null) {
            nativeAdImpl.loadAds(count);
        }
    }

    /**
     * 设置APPID
     *
     * @param appId APPID
     */
    public void setAppId(String appId) {
        if (nativeAdImpl != null) {
            nativeAdImpl.setAppId(appId);
        }
    }

    /**
     * 设置期望的广告尺寸
     *
     * @param size 尺寸
     */
    public void setAdSize(ZjDspSize size) {
        if (nativeAdImpl != null) {
            nativeAdImpl.setAdSize(size);
        }
    }
}
