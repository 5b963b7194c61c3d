package com.zj.zjsdk.api.i;

/**
 * Plug-in contract: the content-page handle behind ZjContentAd; type 0 shows the page, 1 the
 * feed. The FragmentManager goes as Object so the contract does not tie the plug-in to one
 * fragment library.
 */
public interface IContent {

    void loadAd(int count, Object fragmentManager, int type);

    void loadAd(int count, int type);

    /**
     * Returned as Object for the same reason the FragmentManager goes as one.
     */
    Object getFragment();

    void hideAd();
}
