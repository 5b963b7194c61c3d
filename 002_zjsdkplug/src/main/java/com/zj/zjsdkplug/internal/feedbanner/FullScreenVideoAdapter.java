/*
 * Wraps a full-screen video ad from the ad SDK behind FullScreenVideoAdBase. load2 requests one
 * ad, a FullScreenLoadListener stores the first returned ad and reports it to the loader, and show
 * plays it once. The inherited loaded and shown flags carry state between these steps: load2
 * clears both, a successful load sets loaded, and a successful show sets shown. So show works only
 * after a load callback, and only once per load. This object is set as the ad's interaction
 * listener and forwards playback events to the display listener, and onResult passes a winning bid
 * price back to the ad.
 */
package com.zj.zjsdkplug.internal.feedbanner;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.zj.zjsdkplug.internal.ad6.AdStateCallback;
import com.zj.zjsdkplug.internal.ad6.FullScreenVideoAdBase;
import com.zj.zjsdkplug.internal.config.AdLimiter;
import com.zj.zjsdkplug.internal.config.AdRule;
import com.zj.zjsdkplug.internal.loader.InterstitialAdListener;
import com.zj.zjsdkplug.internal.loader2.AdLoader;
import com.zj.zjsdkplug.internal.model.BaseConfig;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.ThrowableUtils;

import java.util.List;

public class FullScreenVideoAdapter extends FullScreenVideoAdBase implements AdStateCallback, KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {

	/**
	 * Set only through setFullScreenAd from the load listener; load2 does not clear it, so show
	 * also checks loaded.
	 */
	private KsFullScreenVideoAd fullScreenAd;

	public FullScreenVideoAdapter(AdLoader callback, Activity activity, AdRule adRule, InterstitialAdListener adListener, BaseConfig config) {
		super(callback, activity, adRule, adListener, config);
	}

	@Override
	public void load2() {
		// Reset before the request so an earlier ad is not shown while this load is pending or
		// after it fails.
		loaded = false;
		shown = false;

		KsLoadManager loadManager = KsAdSDK.getLoadManager();
		// A null load manager reaches the loader as error 999988, and no request is made.
		if (loadManager == null) {
			if (loader != null) {
				loader.onAdError(adParams, 999988, "SDK初始化异常");
			}
			return;
		}

		long posId;
		try {
			// The configured ad id must parse as a decimal long, e.g. "123" gives 123; text like
			// "abc" reports 999987 instead.
			posId = Long.parseLong(adParams.adId);
		} catch (NumberFormatException e) {
			if (loader != null) {
				loader.onAdError(adParams, 999987, "posId解析异常");
			}
			return;
		}

		// An exception thrown while the request is made is logged and reported as 999000, with the
		// described throwable after a fixed prefix; failures reported later arrive in the
		// listener's onError.
		try {
			loadManager.loadFullScreenVideoAd(new KsScene.Builder(posId).build(), new FullScreenLoadListener(this));
		} catch (Throwable t) {
			Logger.errorWithThrowable("FullScreenVideoAd", "loadFullScreenVideoAd error", t);
			if (loader != null) {
				loader.onAdError(adParams, 999000, "-79_"+ ThrowableUtils.describe(t));
			}
		}
	}

	/**
	 * Receives the request's result and reaches the adapter's state through the static accessors,
	 * using the adapter it was built with.
	 */
	public class FullScreenLoadListener implements KsLoadManager.FullScreenVideoAdListener {

		private final FullScreenVideoAdapter owner;

		public FullScreenLoadListener(FullScreenVideoAdapter owner) {
			this.owner = owner;
		}

		@Override
		public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
		}

		@Override
		public void onRequestResult(int i) {
		}

		@Override
		public void onError(int code, String msg) {
			// SDK load errors are forwarded with their own code and message and then recorded with
			// AdLimiter; without a loader nothing is reported or recorded.
			if (getCallback(owner) != null) {
				getErrorCallback(owner).onAdError(owner.adParams, code, msg);
				AdLimiter.recordEvent(owner.adParams, 4, code, msg);
			}
		}

		@Override
		public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
			// Only the first ad is used; a null list, an empty list or a null first ad falls
			// through to the 999986 report below, which is itself skipped when there is no loader.
			if (adList != null && adList.size() > 0) {
				KsFullScreenVideoAd ad = adList.get(0);
				if (ad != null && getLoadCallback(owner) != null) {
					setFullScreenAd(owner, ad);
					setAdLoaded(owner, true);
					getSuccessCallback(owner).onAdLoaded(owner.adParams, owner);
					return;
				}
			}

			if (getEmptyCallback(owner) != null) {
				getFailureCallback(owner).onAdError(owner.adParams, 999986, "adList is empty");
			}
		}

	}

	@Override
	public void show() {
		try {
			// Refused with 40003 until a load has delivered an ad; the error goes to the display
			// listener, not the loader.
			if (fullScreenAd == null || !loaded) {
				if(listener != null){
					listener.onAdError(adParams, 40003, "暂无可用全屏广告，请等待缓存加载或者重新刷新", true);
				}
				return;
			}

			// One show per load: a repeat call gets 999002 until load2 fetches again.
			if (shown) {
				if(listener != null){
					listener.onAdError(adParams, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示", true);
				}
				return;
			}

			KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().videoSoundEnable(config.visible).build();

			// Registered before showing so that play start, click, end and dismiss events reach
			// this adapter.
			fullScreenAd.setFullScreenVideoAdInteractionListener(this);

			fullScreenAd.showFullScreenVideoAd(activity, playConfig);

			// Set only after showFullScreenVideoAd returns; if it throws, shown stays false and
			// the error is reported as 999000.
			shown = true;
		} catch (Throwable t) {
			Logger.errorWithThrowable("FullScreenVideoAd", "showFullScreenVideoAd error", t);
			if(listener != null){
				listener.onAdError(adParams, 999000, "-80_"+ThrowableUtils.describe(t), true);
			}
		}
	}

	@Override
	public boolean isValid2() {
		try {
			// Asks the SDK whether the ad is still enabled; an exception there counts as invalid.
			return fullScreenAd != null && fullScreenAd.isAdEnable() && !shown;
		} catch (Throwable t) {
			Logger.warnWithStack("FullScreenVideoAd", "isAdEnable error", t);
			return false;
		}
	}

	@Override
	public void onAdClicked() {
		if(listener != null){
			listener.onAdClick(adParams);
		}
	}

	@Override
	public void onPageDismiss() {
		if(listener != null){
			listener.onAdClose(adParams);
		}
	}

	@Override
	public void onVideoPlayError(int p0, int p1) {
		// The second SDK value is passed as the message text, and the error is recorded with
		// AdLimiter in the same way as load errors.
		if(listener != null){
			listener.onAdError(adParams, p0, Integer.toString(p1), true);
			AdLimiter.recordEvent(adParams, 4, p0, Integer.toString(p1));
		}
	}

	@Override
	public void onVideoPlayEnd() {
		// The end of playback is passed on as onAdSkip, while the SDK's own skip callback below
		// does nothing.
		if(listener != null){
			listener.onAdSkip(adParams);
		}
	}

	@Override
	public void onSkippedVideo() {
	}

	@Override
	public int getErrorCode() {
		// Returns the loaded ad's eCPM from the SDK, or -1 when no ad is held or the call throws.
		try {
			if (fullScreenAd != null) {
				return fullScreenAd.getECPM();
			}
		} catch (Throwable t) {
			Logger.errorWithThrowable("FullScreenVideoAd", "hECPM error", t);
		}
		return -1;
	}

	@Override
	public String getErrorMessage() {
		// Returns the configured ad id, or an empty string when adParams is null.
		if (adParams != null) {
			return adParams.adId;
		}
		return "";
	}

	@Override
	public void onVideoPlayStart() {
		// The start of playback is what the listener receives as its show event.
		if(listener != null){
			listener.onAdShow(adParams);
		}
	}

	/**
	 * These static accessors let the load listener set and read the adapter's fields; every getter
	 * below returns the same loader field.
	 */
	public static KsFullScreenVideoAd setFullScreenAd(FullScreenVideoAdapter owner, KsFullScreenVideoAd fullScreenAd) {
		return owner.fullScreenAd = fullScreenAd;
	}

	public static boolean setAdLoaded(FullScreenVideoAdapter owner, boolean isAdLoaded) {
		return owner.loaded = isAdLoaded;
	}

	public static AdLoader getCallback(FullScreenVideoAdapter owner) {
		return owner.loader;
	}

	public static AdLoader getErrorCallback(FullScreenVideoAdapter owner) {
		return owner.loader;
	}

	public static AdLoader getLoadCallback(FullScreenVideoAdapter owner) {
		return owner.loader;
	}

	public static AdLoader getSuccessCallback(FullScreenVideoAdapter owner) {
		return owner.loader;
	}

	public static AdLoader getEmptyCallback(FullScreenVideoAdapter owner) {
		return owner.loader;
	}

	public static AdLoader getFailureCallback(FullScreenVideoAdapter owner) {
		return owner.loader;
	}

	@Override
	public void onResult(boolean ifWin, int winEcpm, int secondEcpm, int priceSource) {
		try {
			// Only a won auction passes its price back to the ad; losses and the second price are
			// ignored.
			if (fullScreenAd != null && ifWin) {
				fullScreenAd.setBidEcpm(winEcpm);
			}
		} catch (Throwable t) {
			Logger.warnWithStack("FullScreenVideoAd", "setBidEcpm error", t);
		}
	}
}
