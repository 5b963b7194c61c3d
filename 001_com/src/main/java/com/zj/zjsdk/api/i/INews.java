package com.zj.zjsdk.api.i;

import android.view.ViewGroup;

/**
 * Plug-in contract: the news handle behind ZjNewsAd: a news activity, a news fragment in a
 * container, or a news view, with the host's lifecycle passed on.
 */
public interface INews {

    void setUserId(String userId);

    void hideAd();

    void loadAd();

    void loadAd(int fragmentContainerId);

    void loadAd(ViewGroup container);

    /**
     * Returns true when the news page consumed the back press, so the host should not handle it
     * too.
     */
    boolean onBackPressed();

    void onPause();

    void onResume();

    void onDestroy();
}
