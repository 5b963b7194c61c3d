// Stand-in for the iBookStar (Yuemeng) SDK: a loaded reward ad.
package com.iBookStar;

import android.app.Activity;

public interface YmRewardAd {

    boolean isAdEnable();

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardAd(Activity activity);

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onAdComplete();

        void onAdSkipped();

        void onAdError();

        void onRewardVerify();
    }
}
