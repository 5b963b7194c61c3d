// Stand-in for the iBookStar (Yuemeng) SDK: loads reward ads.
package com.iBookStar;

public interface YmLoadManager {

    void loadRewardAd(YmScene scene, RewardAdListener listener);

    interface RewardAdListener {
        void onError(int code, String msg);

        void onRewardAdLoad(YmRewardAd ad);
    }
}
