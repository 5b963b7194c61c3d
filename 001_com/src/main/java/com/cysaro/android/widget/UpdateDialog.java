package com.cysaro.android.widget;

import android.app.Activity;
import android.widget.TextView;

import com.cysaro.android.R;

import manager.ApkDownloader;

/**
 * Offers a newer version of the app; "update" downloads its apk.
 */
public class UpdateDialog extends CommonDialog {

    public UpdateDialog(Activity activity, String apkUrl, String versionName) {
        super(activity, R.layout.dialog_update);
        // An outside tap does not close it. The buttons and back still do.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_update_version)).setText("发现新版本 " + versionName);
        findViewById(R.id.tv_update_cancel).setOnClickListener(v -> dismiss());
        // Starts the apk download from the activity, then closes the dialog.
        findViewById(R.id.tv_update_confirm).setOnClickListener(v -> {
            ApkDownloader.with(activity)
                    .fileName("shop-app.apk")
                    .url(apkUrl)
                    .icon(R.mipmap.ic_icon)
                    .start();
            dismiss();
        });
    }
}
