/*
 * Builds and starts the system package-install intent for an APK file path. It can also start a
 * DownloadTask on the AdSdkManager executor, with this instance as the listener.
 */
package com.zj.zjsdkplug.internal.apkinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.zj.zjsdk.provider.ZjFileProvider;
import com.zj.zjsdkplug.internal.ad.AdSdkManager;
import com.zj.zjsdkplug.internal.util.AppInfo;

import java.io.File;

public class ApkInstaller implements DownloadTask.DownloadListener2 {
    /**
     * On API 26 and later it returns silently, without installing, when the app may not request
     * package installs. Below 26 it always installs.
     */
    public static void installIfAllowed(Context context, String fileFullPath) {
        if (Build.VERSION.SDK_INT >= 26) {
            if (!context.getPackageManager().canRequestPackageInstalls()) {
                return;
            }
        }
        install(context, fileFullPath);
    }

    public static void install(Context context, String fileFullPath) {
        context.startActivity(createInstallIntent(context, fileFullPath));
    }

    public static Intent createInstallIntent(Context context, String fileFullPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri fileUri;
        File file = new File(fileFullPath);
        if (Build.VERSION.SDK_INT >= 24) {
            fileUri = ZjFileProvider.getUriForFile(context, AppInfo.getPackageName(context) + ".ZjFileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fileUri = Uri.fromFile(file);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        }
        return intent;
    }

    /**
     * Returns at once. The download runs on the shared executor and reports back through the
     * listener methods.
     */
    public void download(String url, String fileName, String cacheDir) {
        DownloadTask task = new DownloadTask(this, url, fileName, cacheDir);
        task.executeOnExecutor(AdSdkManager.getExecutor());
    }

    @Override
    public void downloadSucceed(String outputFile) {

    }

    @Override
    public void downloadFailure(String str) {

    }
}
