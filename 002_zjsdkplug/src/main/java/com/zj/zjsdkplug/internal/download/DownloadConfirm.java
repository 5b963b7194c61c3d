package com.zj.zjsdkplug.internal.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * Asks the user before a GDT ad starts downloading an app, for rules whose "confirm_dialog" is 1.
 * One listener serves every GDT ad.
 */
public class DownloadConfirm implements DownloadConfirmListener {

    public static final DownloadConfirm confirmListener = new DownloadConfirm();

    @Override
    public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, final DownloadConfirmCallBack callBack) {
        // A missing or finishing activity cannot host a dialog, so the download is declined at
        // once. Either way the callback gets exactly one answer.
        if (activity == null || activity.isFinishing()) {
            callBack.onCancel();
            return;
        }
        // The dialog is not cancelable, so back or an outside touch cannot close it without
        // calling onConfirm or onCancel.
        new AlertDialog.Builder(activity)
                .setMessage("是否下载该应用？")
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onCancel();
                    }
                })
                .setCancelable(false)
                .show();
    }
}
