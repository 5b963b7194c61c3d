/*
 * Public wrapper that loads full-screen feed video ads in batches through a FeedFullVideoCallback
 * made by AdFactory, with results going to the listener given to the constructor. A factory
 * failure is reported to that listener as INIT_ERROR during construction, before the caller can
 * set anything. The implementation then stays null, so loadAd, setAppId and setAdSize do nothing.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.ad.assist.ZjDspSize;
import com.zj.zjdsp.internal.factory.AdFactory;
import com.zj.zjdsp.internal.error.AdErrorCode;
import com.zj.zjdsp.internal.callback.FeedFullVideoCallback;

import java.util.List;

public class ZjDspFeedFullVideoAdProvider {
	public interface FeedFullVideoAdProviderListener {

		/**
		 * 当广告请求加载成功后被触发
		 * @param ads FeedFullVideoAd列表
		 */
		void onFeedAdLoaded(List<ZjDspFeedFullVideoAd> ads);

		/**
		 * 当广告被请求加载失败后触发
		 * @param error 错误对象
		 */
		void onFeedAdLoadFailed(ZjDspAdError error);
	}

	private final FeedFullVideoCallback feedFullVideoAdImpl;

    public ZjDspFeedFullVideoAdProvider(Activity activity, String slotId, FeedFullVideoAdProviderListener listener) {
		FeedFullVideoCallback impl = null;
		try {
			impl = AdFactory.createFeedFullVideoAd(activity, slotId, listener);
		} catch (Throwable e) {
			e.printStackTrace();
            listener.onFeedAdLoadFailed(AdErrorCode.INIT_ERROR);
		}
		feedFullVideoAdImpl = impl;
    }

	/**
	 * 加载
	 * @param count 数量
	 */
	public void loadAd(int count) {
		// count goes to the implementation unchanged; no range is enforced here.
		if (feedFullVideoAdImpl != null) {
			feedFullVideoAdImpl.loadAds(count);
		}
	}

	/**
	 * 设置APPID
	 * @param appId APPID
	 */
	public void setAppId(String appId) {
		if (feedFullVideoAdImpl != null) {
			feedFullVideoAdImpl.setAppId(appId);
		}
	}

	/**
	 * 设置期望的广告尺寸
	 * @param size 尺寸
	 */
	public void setAdSize(ZjDspSize size) {
		if (feedFullVideoAdImpl != null) {
			feedFullVideoAdImpl.setAdSize(size);
		}
	}
}
