package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import standin.ads.AdActivity;
import standin.ads.AdPlaceholder;

/**
 * Stand-in for the CSJ (Pangle) ad SDK's loader and ads: a load with a slot id hands back ads built
 * from the request, one with an empty slot id reports an error; the ads show the placeholder in the
 * app's container or on the full-screen stand-in page.
 */
final class TTAds {

    static final String NETWORK = "CSJ";

    private TTAds() {
    }

    static final class Manager implements TTAdManager {
        @Override
        public TTAdNative createAdNative(Context context) {
            return TTAdSdk.initialized ? new Native(context) : null;
        }

        @Override
        public String getSDKVersion() {
            // A fixed text here; the real SDK returns its version number.
            return "stand-in";
        }

        @Override
        public void requestPermissionIfNecessary(Context context) {
        }
    }

    static final class Native implements TTAdNative {
        private final Context context;

        Native(Context context) {
            this.context = context;
        }

        @Override
        public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
            // The timeout is ignored and onTimeout never comes, unlike the real SDK, which reports
            // a load that runs too long.
            AdPlaceholder.load(adSlot.codeId, () -> listener, (l, message) -> l.onError(AdPlaceholder.NO_SLOT_CODE, message),
                    l -> l.onSplashAdLoad(new Splash(context)));
        }

        @Override
        public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
            AdPlaceholder.load(adSlot.codeId, () -> listener,
                    (l, message) -> l.onSplashLoadFail(new CSJAdError(AdPlaceholder.NO_SLOT_CODE, message)), l -> {
                        l.onSplashLoadSuccess();
                        l.onSplashRenderSuccess(new Splash(context));
                    });
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
            AdPlaceholder.load(adSlot.codeId, () -> listener, (l, message) -> l.onError(AdPlaceholder.NO_SLOT_CODE, message), l -> {
                Video ad = new Video();
                l.onRewardVideoAdLoad(ad);
                l.onRewardVideoCached();
                l.onRewardVideoCached(ad);
            });
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
            AdPlaceholder.load(adSlot.codeId, () -> listener, (l, message) -> l.onError(AdPlaceholder.NO_SLOT_CODE, message), l -> {
                Video ad = new Video();
                l.onFullScreenVideoAdLoad(ad);
                l.onFullScreenVideoCached();
                l.onFullScreenVideoCached(ad);
            });
        }

        @Override
        public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            loadExpress(adSlot, listener);
        }

        @Override
        public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            loadExpress(adSlot, listener);
        }

        @Override
        public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            loadExpress(adSlot, listener);
        }

        @Override
        public void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener) {
            loadExpress(adSlot, listener);
        }

        private void loadExpress(AdSlot adSlot, NativeExpressAdListener listener) {
            AdPlaceholder.load(adSlot.codeId, () -> listener, (l, message) -> l.onError(AdPlaceholder.NO_SLOT_CODE, message),
                    l -> l.onNativeExpressAdLoad(AdPlaceholder.ads(adSlot.adCount, () -> new Express(context, adSlot))));
        }
    }

    /** A reward or full-screen video ad, shown on the full-screen page; the listener set says which. */
    static final class Video implements TTRewardVideoAd, TTFullScreenVideoAd {
        private RewardAdInteractionListener rewardListener;
        private FullScreenVideoAdInteractionListener fullScreenListener;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            rewardListener = listener;
        }

        @Override
        public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener) {
        }

        @Override
        public void setRewardPlayAgainController(RewardAdPlayAgainController controller) {
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            fullScreenListener = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            AdActivity.open(activity, NETWORK, this::shown, this::clicked, this::closed);
        }

        @Override
        public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String customScene) {
            showRewardVideoAd(activity);
        }

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            AdActivity.open(activity, NETWORK, this::shown, this::clicked, this::closed);
        }

        @Override
        public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String customScene) {
            showFullScreenVideoAd(activity);
        }

        private void shown() {
            if (rewardListener != null) {
                rewardListener.onAdShow();
            }
            if (fullScreenListener != null) {
                fullScreenListener.onAdShow();
            }
        }

        private void clicked() {
            if (rewardListener != null) {
                rewardListener.onAdVideoBarClick();
            }
            if (fullScreenListener != null) {
                fullScreenListener.onAdVideoBarClick();
            }
        }

        private void closed(boolean shown) {
            if (rewardListener != null) {
                if (shown) {
                    rewardListener.onVideoComplete();
                    // The reward carries amount 0 and no name, unlike the real SDK, which passes
                    // the configured reward.
                    rewardListener.onRewardVerify(true, 0, "", 0, "");
                    rewardListener.onRewardArrived(true, 0, new Bundle());
                }
                rewardListener.onAdClose();
            }
            if (fullScreenListener != null) {
                if (shown) {
                    fullScreenListener.onVideoComplete();
                }
                fullScreenListener.onAdClose();
            }
        }
    }

    /**
     * An express ad: its view is the placeholder sized to the accepted express size; the
     * interstitial kind shows on the full-screen page. Its close control reports the dislike
     * choice (or the dismissal of the interstitial).
     */
    static final class Express implements TTNativeExpressAd {
        private final Context context;
        private final AdSlot adSlot;
        private ExpressAdInteractionListener listener;
        private TTAdDislike.DislikeInteractionCallback dislikeCallback;
        private View view;

        Express(Context context, AdSlot adSlot) {
            this.context = context;
            this.adSlot = adSlot;
        }

        @Override
        public View getExpressAdView() {
            if (view == null) {
                view = AdPlaceholder.create(context, NETWORK, this::shown, this::clicked, this::closed);
                view.setLayoutParams(AdPlaceholder.size(context, adSlot.expressWidthDp, adSlot.expressHeightDp));
            }
            return view;
        }

        @Override
        public void render() {
            // Rendering always succeeds here and onRenderFail is never called, though the real SDK
            // can report a failed render.
            AdPlaceholder.post(AdPlaceholder.tell(() -> listener,
                    l -> l.onRenderSuccess(getExpressAdView(), adSlot.expressWidthDp, adSlot.expressHeightDp)));
        }

        /**
         * Does nothing here; the real SDK releases the ad.
         */
        @Override
        public void destroy() {
        }

        @Override
        public void setSlideIntervalTime(int intervalMs) {
        }

        @Override
        public void setCanInterruptVideoPlay(boolean canInterrupt) {
        }

        @Override
        public void showInteractionExpressAd(Activity activity) {
            AdActivity.open(activity, NETWORK, this::shown, this::clicked, shown -> closed());
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setExpressInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
            dislikeCallback = callback;
        }

        private void shown() {
            if (listener != null) {
                listener.onAdShow(getExpressAdView(), 0);
            }
        }

        private void clicked() {
            if (listener != null) {
                listener.onAdClicked(getExpressAdView(), 0);
            }
        }

        private void closed() {
            if (dislikeCallback != null) {
                // The real SDK first shows a dislike dialog; this stub reports the close choice
                // straight away.
                dislikeCallback.onSelected(0, "Close", false);
            }
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        }
    }

    /** A splash ad: the placeholder, put into the container by the app or by showSplashView. */
    static final class Splash implements TTSplashAd, CSJSplashAd {
        private final Context context;
        private TTSplashAd.AdInteractionListener interactionListener;
        private CSJSplashAd.SplashAdListener splashListener;
        private View view;

        Splash(Context context) {
            this.context = context;
        }

        @Override
        public View getSplashView() {
            if (view == null) {
                view = AdPlaceholder.create(context, NETWORK,
                        AdPlaceholder.tell(() -> interactionListener, l -> l.onAdShow(view, 0)),
                        AdPlaceholder.tell(() -> interactionListener, l -> l.onAdClicked(view, 0)),
                        AdPlaceholder.tell(() -> interactionListener, TTSplashAd.AdInteractionListener::onAdSkip));
            }
            return view;
        }

        @Override
        public void setSplashInteractionListener(TTSplashAd.AdInteractionListener listener) {
            interactionListener = listener;
        }

        @Override
        public void showSplashView(ViewGroup container) {
            AdPlaceholder.fill(container, AdPlaceholder.create(container.getContext(), NETWORK,
                    AdPlaceholder.tell(() -> splashListener, l -> l.onSplashAdShow(this)),
                    AdPlaceholder.tell(() -> splashListener, l -> l.onSplashAdClick(this)),
                    AdPlaceholder.tell(() -> splashListener, l -> l.onSplashAdClose(this, 1))));
        }

        @Override
        public void setSplashAdListener(CSJSplashAd.SplashAdListener listener) {
            splashListener = listener;
        }
    }
}
