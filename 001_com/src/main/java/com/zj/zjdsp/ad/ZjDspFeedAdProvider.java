/*
 * Public wrapper that loads feed ads in batches through a FeedCallback made by AdFactory; results
 * reach the FeedAdProviderListener given to the constructor. If the factory throws, that listener
 * gets onFeedAdLoadFailed with INIT_ERROR and every method afterwards does nothing.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.ad.assist.ZjDspSize;
import com.zj.zjdsp.internal.factory.AdFactory;
import com.zj.zjdsp.internal.error.AdErrorCode;
import com.zj.zjdsp.internal.callback.FeedCallback;

import java.util.List;

public class ZjDspFeedAdProvider {
	public interface FeedAdProviderListener {

		/**
		 * 当广告请求加载成功后被触发
		 * @param ads FeedAd列表
		 */
		void onFeedAdLoaded(List<ZjDspFeedAd> ads);

		/**
		 * 当广告被请求加载失败后触发
		 * @param error 错误对象
		 */
		void onFeedAdLoadFailed(ZjDspAdError error);
	}

	private final FeedCallback feedAdImpl;

	public ZjDspFeedAdProvider(Activity activity, String slotId, FeedAdProviderListener listener) {
		FeedCallback impl = null;
		try {
			impl = AdFactory.createFeedAd(activity, slotId, listener);
		} catch (Throwable e) {
			e.printStackTrace();
			listener.onFeedAdLoadFailed(AdErrorCode.INIT_ERROR);
		}
		feedAdImpl = impl;
	}

	/**
	 * 加载
	 * @param count 数量
	 */
	public void loadAd(int count) {
		// The count is passed through without any range check.
		if (feedAdImpl != null) {
			feedAdImpl.loadAds(count);
		}
	}

	/**
	 * 设置APPID
	 * @param appId APPID
	 */
	public void setAppId(String appId) {
		if (feedAdImpl != null) {
			feedAdImpl.setAppId(appId);
		}
	}

	/**
	 * 设置期望的广告尺寸
	 * @param size 尺寸
	 */
	public void setAdSize(ZjDspSize size) {
		if (feedAdImpl != null) {
			feedAdImpl.setAdSize(size);
		}
	}
}
