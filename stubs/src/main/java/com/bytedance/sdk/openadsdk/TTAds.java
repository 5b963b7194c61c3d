package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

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
            AdPlaceholder.post(() -> {
                if (TextUtils.isEmpty(adSlot.codeId)) {
                    listener.onError(AdPlaceholder.NO_SLOT_CODE, AdPlaceholder.NO_SLOT_MESSAGE);
                } else {
                    listener.onSplashAdLoad(new Splash(context));
                }
            });
        }

        @Override
        public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
            AdPlaceholder.post(() -> {
                if (TextUtils.isEmpty(adSlot.codeId)) {
                    listener.onSplashLoadFail(new CSJAdError(AdPlaceholder.NO_SLOT_CODE, AdPlaceholder.NO_SLOT_MESSAGE));
                } else {
                    listener.onSplashLoadSuccess();
                    listener.onSplashRenderSuccess(new Splash(context));
                }
            });
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
            AdPlaceholder.post(() -> {
                if (TextUtils.isEmpty(adSlot.codeId)) {
                    listener.onError(AdPlaceholder.NO_SLOT_CODE, AdPlaceholder.NO_SLOT_MESSAGE);
                } else {
                    Video ad = new Video();
                    listener.onRewardVideoAdLoad(ad);
                    listener.onRewardVideoCached();
                    listener.onRewardVideoCached(ad);
                }
            });
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
            AdPlaceholder.post(() -> {
                if (TextUtils.isEmpty(adSlot.codeId)) {
                    listener.onError(AdPlaceholder.NO_SLOT_CODE, AdPlaceholder.NO_SLOT_MESSAGE);
                } else {
                    Video ad = new Video();
                    listener.onFullScreenVideoAdLoad(ad);
                    listener.onFullScreenVideoCached();
                    listener.onFullScreenVideoCached(ad);
                }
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
            AdPlaceholder.post(() -> {
                if (TextUtils.isEmpty(adSlot.codeId)) {
                    listener.onError(AdPlaceholder.NO_SLOT_CODE, AdPlaceholder.NO_SLOT_MESSAGE);
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(adSlot.adCount, 1); i++) {
                    ads.add(new Express(context, adSlot));
                }
                listener.onNativeExpressAdLoad(ads);
            });
        }
    }

    /** A reward or full-screen video ad, shown on the full-screen page; the listener set says which. */
    static final class Video implements TTRewardVideoAd, TTFullScreenVideoAd {
        private RewardAdInteractionListener rewardListener;
        private FullScreenVideoAdInteractionListener fullScreenListener;
        private boolean shown;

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
            shown = true;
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

        private void closed() {
            if (rewardListener != null) {
                if (shown) {
                    rewardListener.onVideoComplete();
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
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        adSlot.expressWidthDp > 0 ? AdPlaceholder.dp(context, adSlot.expressWidthDp) : ViewGroup.LayoutParams.MATCH_PARENT,
                        adSlot.expressHeightDp > 0 ? AdPlaceholder.dp(context, adSlot.expressHeightDp) : ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return view;
        }

        @Override
        public void render() {
            AdPlaceholder.post(() -> {
                if (listener != null) {
                    listener.onRenderSuccess(getExpressAdView(), adSlot.expressWidthDp, adSlot.expressHeightDp);
                }
            });
        }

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
            AdActivity.open(activity, NETWORK, this::shown, this::clicked, this::closed);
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
                view = AdPlaceholder.create(context, NETWORK, () -> {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(view, 0);
                    }
                }, () -> {
                    if (interactionListener != null) {
                        interactionListener.onAdClicked(view, 0);
                    }
                }, () -> {
                    if (interactionListener != null) {
                        interactionListener.onAdSkip();
                    }
                });
            }
            return view;
        }

        @Override
        public void setSplashInteractionListener(TTSplashAd.AdInteractionListener listener) {
            interactionListener = listener;
        }

        @Override
        public void showSplashView(ViewGroup container) {
            AdPlaceholder.fill(container, AdPlaceholder.create(container.getContext(), NETWORK, () -> {
                if (splashListener != null) {
                    splashListener.onSplashAdShow(this);
                }
            }, () -> {
                if (splashListener != null) {
                    splashListener.onSplashAdClick(this);
                }
            }, () -> {
                if (splashListener != null) {
                    splashListener.onSplashAdClose(this, 1);
                }
            }));
        }

        @Override
        public void setSplashAdListener(CSJSplashAd.SplashAdListener listener) {
            splashListener = listener;
        }
    }
}
