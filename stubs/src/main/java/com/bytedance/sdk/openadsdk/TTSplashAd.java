package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Stand-in for the CSJ (Pangle) ad SDK's splash ad (older API: the app adds its view).
 */
public interface TTSplashAd {

    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
