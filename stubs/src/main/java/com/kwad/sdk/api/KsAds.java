package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import standin.ads.AdActivity;
import standin.ads.AdPlaceholder;

/**
 * Stand-in for the Kuaishou ad SDK's loader and ads: a load with a slot id hands back as many ads
 * as the request asks, one with no slot id (0) reports an error; the ads show the placeholder in
 * the app's views or on the full-screen stand-in page.
 */
final class KsAds {

    static final String NETWORK = "Kuaishou";

    private KsAds() {
    }

    static final class LoadManager implements KsLoadManager {
        private interface ErrorCallback {
            void onError(int code, String msg);
        }

        private static <T> void load(KsScene scene, ErrorCallback error, Supplier<T> ad, Consumer<List<T>> loaded) {
            AdPlaceholder.load(scene.posId > 0, () -> error, (e, message) -> e.onError(AdPlaceholder.NO_SLOT_CODE, message),
                    e -> loaded.accept(AdPlaceholder.ads(scene.adNum, ad)));
        }

        @Override
        public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
            LoadManager.<KsSplashScreenAd>load(scene, listener::onError, Splash::new, ads -> {
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad(ads.get(0));
            });
        }

        @Override
        public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
            LoadManager.<KsRewardVideoAd>load(scene, listener::onError, Video::new, ads -> {
                listener.onRequestResult(ads.size());
                listener.onRewardVideoResult(ads);
                listener.onRewardVideoAdLoad(ads);
            });
        }

        @Override
        public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
            LoadManager.<KsFullScreenVideoAd>load(scene, listener::onError, Video::new, ads -> {
                listener.onRequestResult(ads.size());
                listener.onFullScreenVideoResult(ads);
                listener.onFullScreenVideoAdLoad(ads);
            });
        }

        @Override
        public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
            LoadManager.<KsInterstitialAd>load(scene, listener::onError, Interstitial::new, ads -> {
                listener.onRequestResult(ads.size());
                listener.onInterstitialAdLoad(ads);
            });
        }

        @Override
        public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
            LoadManager.<KsFeedAd>load(scene, listener::onError, Feed::new, listener::onFeedAdLoad);
        }

        @Override
        public void loadNativeAd(KsScene scene, NativeAdListener listener) {
            LoadManager.<KsNativeAd>load(scene, listener::onError, Native::new, listener::onNativeAdLoad);
        }

        @Override
        public void loadDrawAd(KsScene scene, DrawAdListener listener) {
            LoadManager.<KsDrawAd>load(scene, listener::onError, Draw::new, listener::onDrawAdLoad);
        }

        /** The page, or null for no slot id (the SDK gives no page then). */
        @Override
        public KsContentPage loadContentPage(KsScene scene) {
            return scene.posId > 0 ? new Page() : null;
        }

        @Override
        public KsFeedPage loadFeedPage(KsScene scene) {
            return scene.posId > 0 ? new Page() : null;
        }
    }

    static final class Splash implements KsSplashScreenAd {
        private int ecpm;

        @Override
        public View getView(Context context, SplashScreenAdInteractionListener listener) {
            return AdPlaceholder.create(context, NETWORK, listener::onAdShowStart, listener::onAdClicked, listener::onSkippedAd);
        }

        @Override
        public boolean isAdEnable() {
            return true;
        }

        @Override
        public int getECPM() {
            return ecpm;
        }

        @Override
        public void setBidEcpm(int ecpm) {
            this.ecpm = ecpm;
        }
    }

    /** A reward or full-screen video ad, shown on the full-screen page; the listener set says which. */
    static final class Video implements KsRewardVideoAd, KsFullScreenVideoAd {
        private RewardAdInteractionListener rewardListener;
        private FullScreenVideoAdInteractionListener fullScreenListener;
        private int ecpm;

        @Override
        public boolean isAdEnable() {
            return true;
        }

        @Override
        public int getECPM() {
            return ecpm;
        }

        @Override
        public void setBidEcpm(int ecpm) {
            this.ecpm = ecpm;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            rewardListener = listener;
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            fullScreenListener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
            AdActivity.open(activity, NETWORK, this::shown, this::clicked, this::closed);
        }

        @Override
        public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
            AdActivity.open(activity, NETWORK, this::shown, this::clicked, this::closed);
        }

        private void shown() {
            if (rewardListener != null) {
                rewardListener.onVideoPlayStart();
            }
            if (fullScreenListener != null) {
                fullScreenListener.onVideoPlayStart();
            }
        }

        private void clicked() {
            if (rewardListener != null) {
                rewardListener.onAdClicked();
            }
            if (fullScreenListener != null) {
                fullScreenListener.onAdClicked();
            }
        }

        private void closed(boolean shown) {
            if (rewardListener != null) {
                if (shown) {
                    rewardListener.onVideoPlayEnd();
                    rewardListener.onRewardVerify();
                }
                rewardListener.onPageDismiss();
            }
            if (fullScreenListener != null) {
                if (shown) {
                    fullScreenListener.onVideoPlayEnd();
                }
                fullScreenListener.onPageDismiss();
            }
        }
    }

    static final class Interstitial implements KsInterstitialAd {
        private AdInteractionListener listener;

        /**
         * Always 0 here, while the real ad reports its price.
         */
        @Override
        public int getECPM() {
            return 0;
        }

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
            AdActivity.open(activity, NETWORK, AdPlaceholder.tell(() -> listener, AdInteractionListener::onAdShow),
                    AdPlaceholder.tell(() -> listener, AdInteractionListener::onAdClicked), shown -> {
                        if (listener != null) {
                            listener.onAdClosed();
                            listener.onPageDismiss();
                        }
                    });
        }
    }

    static final class Feed implements KsFeedAd {
        private AdInteractionListener listener;
        private View view;

        @Override
        public View getFeedView(Context context) {
            if (view == null) {
                view = AdPlaceholder.create(context, NETWORK, AdPlaceholder.tell(() -> listener, AdInteractionListener::onAdShow),
                        AdPlaceholder.tell(() -> listener, AdInteractionListener::onAdClicked),
                        AdPlaceholder.tell(() -> listener, AdInteractionListener::onDislikeClicked));
            }
            return view;
        }

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        /**
         * Both are ignored here because these ads play no video; the real ad applies them.
         */
        @Override
        public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
        }

        @Override
        public void setVideoSoundEnable(boolean enable) {
        }
    }

    static final class Draw implements KsDrawAd {
        private AdInteractionListener listener;
        private View view;

        @Override
        public View getDrawView(Context context) {
            if (view == null) {
                view = AdPlaceholder.create(context, NETWORK, AdPlaceholder.tell(() -> listener, l -> {
                    l.onAdShow();
                    l.onVideoPlayStart();
                }), AdPlaceholder.tell(() -> listener, AdInteractionListener::onAdClicked), null);
            }
            return view;
        }

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }
    }

    /**
     * A self-rendered native ad: a video ad (material type 1) whose video view is the placeholder;
     * its texts are the network's name and "Ad", and it has no images.
     */
    static final class Native implements KsNativeAd {
        private static final String TEXT = NETWORK + " Ad";

        private VideoPlayListener videoPlayListener;
        private AdInteractionListener interactionListener;
        private View videoView;

        @Override
        public String getAdDescription() {
            return TEXT;
        }

        @Override
        public String getActionDescription() {
            return "";
        }

        @Override
        public String getAppIconUrl() {
            return "";
        }

        @Override
        public String getAppName() {
            return TEXT;
        }

        @Override
        public float getAppScore() {
            return 0;
        }

        @Override
        public String getProductName() {
            return TEXT;
        }

        /**
         * Always 0 here, while the real ad reports its price.
         */
        @Override
        public int getECPM() {
            return 0;
        }

        @Override
        public int getInteractionType() {
            return 0;
        }

        @Override
        public int getMaterialType() {
            return 1;
        }

        @Override
        public List<KsImage> getImageList() {
            return new ArrayList<>();
        }

        /**
         * Length and size are always 0 here, while a real video ad reports its own.
         */
        @Override
        public int getVideoDuration() {
            return 0;
        }

        @Override
        public int getVideoWidth() {
            return 0;
        }

        @Override
        public int getVideoHeight() {
            return 0;
        }

        @Override
        public View getVideoView(Context context, KsAdVideoPlayConfig config) {
            if (videoView == null) {
                videoView = AdPlaceholder.create(context, NETWORK, AdPlaceholder.tell(() -> videoPlayListener, l -> {
                    l.onVideoPlayReady();
                    l.onVideoPlayStart();
                }), () -> clicked(videoView), null);
            }
            return videoView;
        }

        @Override
        public void setVideoPlayListener(VideoPlayListener listener) {
            videoPlayListener = listener;
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
            register(container, clickViews, listener);
        }

        @Override
        public void registerViewForInteraction(Activity activity, ViewGroup container, Map<View, Integer> clickViewMap, AdInteractionListener listener) {
            register(container, clickViewMap == null ? null : clickViewMap.keySet(), listener);
        }

        private void register(ViewGroup container, Collection<View> clickViews, AdInteractionListener listener) {
            interactionListener = listener;
            AdPlaceholder.bind(container, AdPlaceholder.tell(() -> interactionListener, l -> l.onAdShow(this)),
                    this::clicked, clickViews);
        }

        private void clicked(View view) {
            if (interactionListener != null) {
                interactionListener.onAdClicked(view, this);
            }
        }
    }

    /** A content or feed page; its fragment shows the placeholder and reports the page's life. */
    public static final class Page implements KsContentPage, KsFeedPage {
        private PageListener pageListener;

        @Override
        public void setPageListener(PageListener listener) {
            pageListener = listener;
        }

        /**
         * The listener is dropped, so no video event is ever reported here; the real page reports
         * them as its videos play.
         */
        @Override
        public void setVideoListener(VideoListener listener) {
        }

        public Fragment getFragment() {
            PageFragment fragment = new PageFragment();
            fragment.page = this;
            return fragment;
        }
    }

    public static final class PageFragment extends Fragment {
        private final KsContentPage.ContentItem item = new KsContentPage.ContentItem();
        private Page page;
        private boolean entered;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return AdPlaceholder.create(inflater.getContext(), NETWORK, null, null, null);
        }

        @Override
        public void onResume() {
            super.onResume();
            if (page != null && page.pageListener != null) {
                if (entered) {
                    page.pageListener.onPageResume(item);
                } else {
                    entered = true;
                    page.pageListener.onPageEnter(item);
                }
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (page != null && page.pageListener != null) {
                page.pageListener.onPagePause(item);
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (page != null && page.pageListener != null) {
                page.pageListener.onPageLeave(item);
            }
        }
    }
}
