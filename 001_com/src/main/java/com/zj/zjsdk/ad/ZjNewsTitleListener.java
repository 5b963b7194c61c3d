package com.zj.zjsdk.ad;

/**
 * Title updates of a news view, given to a ZjNewsListener that also implements this.
 */
public interface ZjNewsTitleListener {

    void onTitleChanged(String title);
}
