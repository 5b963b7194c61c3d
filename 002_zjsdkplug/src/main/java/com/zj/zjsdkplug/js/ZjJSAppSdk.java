/*
 * Lets web pages download and install APKs, check whether a package is installed, and launch other
 * apps by package, component or URI scheme. `downloadApk` first checks storage permission, then
 * runs a `DownloadTask` on the shared `AdSdkManager` executor. The task reports back through
 * `downloadSucceed` or `downloadFailure`, which start the install on success and notify the page
 * through `executeCallBack`.
 */
package com.zj.zjsdkplug.js;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.zj.zjsdk.api.i.IJSAppSdk;
import com.zj.zjsdkplug.internal.ad.AdSdkManager;
import com.zj.zjsdkplug.internal.apkinstall.ApkInstaller;
import com.zj.zjsdkplug.internal.apkinstall.DownloadTask;
import com.zj.zjsdkplug.internal.init.ApkStorage;
import com.zj.zjsdkplug.internal.web.JsBridgeBase;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

public class ZjJSAppSdk extends JsBridgeBase implements DownloadTask.DownloadListener2, IJSAppSdk {

    public ZjJSAppSdk() {
        super.callbackName = "zjJSAppSdkCallBack";
    }

    /**
     * Before Android 6.0 the permission is assumed granted. On newer versions a missing permission
     * starts a request with code 1 and returns false, so the caller does nothing and the page must
     * call again after the user answers.
     */
    private boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int perm = context.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Process.myPid(), Process.myUid());
            if (perm != PackageManager.PERMISSION_GRANTED) {
                ((Activity) context).requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    // APP是否已安装
    private boolean isAppInstalled(String pkgName) {
        // A package that the package manager cannot find counts as not installed; the failure is
        // only logged.
        PackageInfo packageInfo = null;
        try {
            packageInfo = super.context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.verboseWithTag("WakeApp", "NameNotFoundException error '" + pkgName + "'");
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    @JavascriptInterface
    public void downloadApk(String packageName, String url) {
        // Nothing is downloaded and no callback reaches the page when permission is missing.
        if (hasStoragePermission()) {
            String savePath = ApkStorage.getDownloadDir(context);
            DownloadTask downloadTask = new DownloadTask(this, url, packageName, savePath);
            downloadTask.executeOnExecutor(AdSdkManager.getExecutor());
        }
    }

    /**
     * 唤醒APP
     *
     * @param packageName 包名
     * @param className   类名
     */
    @JavascriptInterface
    public void wakeAppByPkgName(String packageName, String className) {
        if (isAppInstalled(packageName)) {
            if (TextUtils.isEmpty(className)) {
                // Apps with no launch intent are silently skipped.
                Intent intent = super.context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent != null) {
                    super.context.startActivity(intent);
                }
            } else {
                // With a class name, an explicit MAIN intent targets that exact component.
                Intent intent = new Intent("android.intent.action.MAIN");
                ComponentName cn = new ComponentName(packageName, className);
                intent.setComponent(cn);
                super.context.startActivity(intent);
            }
        }
    }

    /**
     * 是否已安装该应用
     */
    @JavascriptInterface
    public boolean hasInstallApk(String packageName) {
        return isAppInstalled(packageName);
    }

    /**
     * 唤醒APP
     *
     * @param scheme 注册的schema
     */
    @JavascriptInterface
    public void wakeAppBySchema(String scheme) {
        if (StringUtils.isNotBlank(scheme)) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(scheme));
            // `FLAG_ACTIVITY_NEW_TASK` lets the activity start even when the bridge context is not
            // an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            super.context.startActivity(intent);
        }
    }

    // 下载回调
    @Override
    public void downloadFailure(String text) {
        // The failure text is not forwarded; the page only receives the event name.
        executeCallBack("apkDownloadFailure", "");
    }

    /**
     * 下载成功
     *
     * @param text 下载文件路径
     */
    @Override
    public void downloadSucceed(String text) {
        // Installation starts only when a file path was reported, but the page is told of success
        // either way.
        if (text != null) {
            ApkInstaller.install(super.context, text);
        }
        executeCallBack("apkDownloadSucceed", "");
    }
}
