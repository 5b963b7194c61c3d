// Stand-in for the iBookStar (Yuemeng) SDK: its start, version and reward ad loader.
package com.iBookStar.views;

import android.app.Activity;
import android.content.Context;

import com.iBookStar.YmLoadManager;
import com.iBookStar.YmRewardAd;
import com.iBookStar.YmScene;

import standin.ads.AdActivity;
import standin.ads.AdPlaceholder;

public class YmConfig {

    private static final YmLoadManager LOAD_MANAGER = new YmLoadManager() {
        @Override
        public void loadRewardAd(final YmScene scene, final RewardAdListener listener) {
            AdPlaceholder.load(scene.getPosId(), () -> listener, (l, message) -> l.onError(AdPlaceholder.NO_SLOT_CODE_OTHERS, message),
                    l -> l.onRewardAdLoad(new RewardAd()));
        }
    };

    public static void initNovel(Context context, String appId) {
    }

    public static YmLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    /**
     * A fixed word here, not the real SDK's version.
     */
    public static String getSDKVersion() {
        return "standin";
    }

    /** A reward ad, shown once on the stand-in full-screen page. */
    private static final class RewardAd implements YmRewardAd {
        private boolean enabled = true;
        private RewardAdInteractionListener listener;

        @Override
        public boolean isAdEnable() {
            return enabled;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardAd(Activity activity) {
            final RewardAdInteractionListener l = listener;
            if (!enabled) {
                if (l != null) {
                    l.onAdError();
                }
                return;
            }
            enabled = false;
            AdActivity.open(activity, "iBookStar", AdPlaceholder.tell(() -> l, RewardAdInteractionListener::onAdShow),
                    AdPlaceholder.tell(() -> l, RewardAdInteractionListener::onAdClick), shown -> {
                        if (l == null) {
                            return;
                        }
                        if (shown) {
                            l.onRewardVerify();
                        }
                        l.onAdClose();
                    });
        }
    }
}
