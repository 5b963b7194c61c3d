package com.qq.e.comm.compliance;

import android.app.Activity;

/**
 * Stand-in for the GDT ad SDK's download confirmation hook; the stand-in ads download nothing.
 */
public interface DownloadConfirmListener {

    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
