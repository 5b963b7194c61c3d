package com.zj.zjsdk.ad;

/**
 * Callbacks of the news pages; onZjAdClicked gets the id of the news item opened.
 */
public interface ZjNewsListener {

    void onZjAdError(ZjAdError error);

    void onSuccess();

    /**
     * A listener may also implement ZjNewsTitleListener to get title changes.
     */
    void onZjAdClicked(String newsId);
}
