/*
 * Coordinates one ad app's download-and-install lifecycle, keyed by ad id plus package name and
 * shared through a weak-reference cache so repeated lookups reuse the same controller. A click
 * goes through handleDownloadClick, which launches the app if it is installed, installs the APK if
 * the file is complete, or otherwise starts a download through DownloadTaskManager at a path
 * derived from getFileKey. Adding the first callback installs the task listener and registers a
 * package-added receiver. The receiver hashes the installed APK, compares it with the hash taken
 * at install time, reports both, and notifies the callbacks. Removing the last callback
 * unregisters the receiver.
 */
package com.meltara.speech.listener;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.net.RequestBodyUtil;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.voice.api.ReportApi;
import f4.RequestCallback;
import k4.AdRequestClient;
import app.helper.ApkInstallUtils;
import app.helper.Md5Utils;
import app.helper.NotificationHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载管理器辅助类，提供下载任务的生命周期管理
 */
public class DownloadController {

    // 缓存
    public static Map<String, WeakReference<DownloadController>> INSTANCES = new ConcurrentHashMap<>();

    // 核心成员
    public final Context appContext;
    public DownloadTaskManager taskManager;
    public final String adId;
    public final String packageName;
    public String logId = "";
    public String tagId = "";

    public String downloadMd5 = "";
    public String installMd5 = "";

    // 状态管理
    public boolean started;
    public boolean adReported;
    public boolean autoLaunch;

    public PackageAddedReceiver receiver;
    public List<DownloadCallback> callbacks;
    public Runnable cleanupTask;

    /**
     * 工厂方法：获取或创建下载控制器实例
     */
    public static DownloadController getInstance(
            Context context, String adId, String logId, String packageName) {

        // With adId "7" and packageName "com.x" the key is "7&com.x". A cleared reference is
        // replaced rather than removed, so map entries are never deleted here.
        String key = adId + "&" + packageName;
        WeakReference<DownloadController> ref = INSTANCES.get(key);
        DownloadController instance;
        // The assignment inside the condition runs only when ref is non-null, so instance is
        // always set before it is returned.
        if (ref == null || (instance = ref.get()) == null) {
            instance = new DownloadController(context, adId, logId, packageName);
            INSTANCES.put(key, new WeakReference<>(instance));
        }
        return instance;
    }

    public DownloadController(Context context, String adId, String logId, String packageName) {
        this.appContext = context.getApplicationContext();
        this.adId = adId;
        this.packageName = packageName;
        this.logId = logId;
        this.callbacks = new ArrayList<>();
        // Each controller owns its own task manager, so two keys never share task state.
        taskManager = new DownloadTaskManager(context);
        receiver = new PackageAddedReceiver();
    }

    /**
     * 生成文件标识符（用于文件路径）
     */
    public final String getFileKey() {
        // The ad id is concatenated with the string hash of the package name, so the same pair
        // always maps to the same APK path across calls.
        return adId + Md5Utils.getStringMd5(packageName);
    }

    // region 回调管理接口
    /**
     * 添加回调监听器
     */
    public void addCallback(DownloadCallback callback) {
        // The listener and receiver are set up only when the list goes from empty to non-empty.
        // Later callbacks, including duplicates of one already added, are just appended.
        if (callbacks.isEmpty()) {
            taskManager.setListener(new DownloadTaskCallback(this));
            registerInstallReceiver();
        }
        callbacks.add(callback);
    }

    /**
     * 移除回调监听器
     */
    public void removeCallback(DownloadCallback callback) {

        // Every call resets both report flags, even when the callback was not in the list. The
        // next click or download therefore reports again.
        boolean removed = callbacks.remove(callback);
        adReported = false;
        started = false;

        if (removed && callbacks.isEmpty()) {
            cleanupTask = null;

            // The flag is cleared before unregistering, and any failure from unregisterReceiver is
            // ignored.
            try {
                if (receiver.registered) {
                    receiver.registered = false;
                    appContext.unregisterReceiver(receiver);
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 启动下载任务
     */
    public void startDownload(DownloadInfo info) {
        logId = info.getLogId();
        // An empty tag id on the new info keeps the previously known tagId instead of blanking it.
        tagId = TextUtils.isEmpty(info.getTagId()) ? tagId : info.getTagId();

        // The tag click is reported once until removeCallback resets started.
        if (!started) {
            started = true;
            ReportApi.reportTagClick(logId, tagId);
        }

        String targetPath = taskManager.getApkPath(getFileKey(), ".apk");
        // A new download is requested only when the task manager does not already report this path
        // as downloading.
        if (!isDownloaded()) {
            info.setSavePath(targetPath);
            taskManager.startDownload(info);
        }
    }

    /**
     * 下载按钮点击入口
     */
    public void onDownloadClick(SingleAdDetailResult adDetail, boolean isLanding) {
        String eventTag = isLanding ? "landing_download_click" : "confirm_download_click";
        handleDownloadClick(adDetail, eventTag);
    }

    // endregion

    /**
     * 处理下载点击：已安装则打开，已下载完成则安装，否则开始下载
     */
    public void handleDownloadClick(SingleAdDetailResult adDetail, String eventTag) {
        // isDownloaded reflects taskManager.isDownloading, so a click while a transfer is running
        // either pauses it, when the ad asks for that, or does nothing.
        if (isDownloaded()) {
            if (adDetail.isNeedDownloadPause) {
                pauseDownload();
            }
            return;
        }

        // The click event and the app-info upload are sent once per controller until
        // removeCallback clears adReported.
        if (!adReported) {
            EventTracker.track(eventTag, Collections.singletonMap("adId", adId));
            ReportApi.uploadAppInfo(BaseAppInfo.createFromSingleAdDetail(adDetail));
            adReported = true;
        }

        // Ids already present, for example from an earlier startDownload, take precedence over the
        // ones in adDetail.
        logId = TextUtils.isEmpty(logId) ? adDetail.logId : logId;
        tagId = TextUtils.isEmpty(tagId) ? adDetail.tagId : tagId;

        // Order matters: an installed app is opened even if an APK is also on disk, and a finished
        // file is installed instead of being downloaded again.
        if (isAppInstalled()) {
            launchApp(adDetail.isUrlScheme, adDetail.adUrl);
        } else if (isReadyToInstall()) {
            installSilently();
        } else {
            DownloadInfo info = new DownloadInfo();
            info.setTitle(adDetail.adName);
            info.setUrl(adDetail.downloadUrl);
            info.setDescription(adDetail.adContent);
            info.setAdId(adDetail.adId);
            info.setPackageName(adDetail.packageName);
            info.setLogId(adDetail.logId);
            startDownload(info);
        }
    }

    /**
     * Listens for package installs and ties them back to this controller. The registered flag
     * mirrors whether the receiver is currently registered with appContext.
     */
    public class PackageAddedReceiver extends BroadcastReceiver {

        public boolean registered;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                // The data string has the form "package:com.x", and the prefix is stripped to
                // leave "com.x" for the comparison.
                String packageName = intent.getDataString();
                if (!TextUtils.isEmpty(packageName) && packageName.startsWith("package:")) {
                    packageName = packageName.substring("package:".length());
                }
                if (TextUtils.equals(DownloadController.this.packageName, packageName)) {
                    try {
                        // The installed APK's hash is taken from publicSourceDir, falling back to
                        // sourceDir. If this fails, installMd5 keeps its previous value.
                        ApplicationInfo info = context.getPackageManager().getApplicationInfo(DownloadController.this.packageName, PackageManager.GET_META_DATA);
                        String publicSourceDir = !TextUtils.isEmpty(info.publicSourceDir) ? info.publicSourceDir : info.sourceDir;
                        installMd5 = Md5Utils.getFileMd5(new File(publicSourceDir));
                    } catch (Throwable e) {
                    }
                    String logId = DownloadController.this.logId;
                    String tagId = DownloadController.this.tagId;
                    String packageName1 = DownloadController.this.packageName;
                    String downloadMd5 = DownloadController.this.downloadMd5;
                    String installMd5 = DownloadController.this.installMd5;
                    // downloadMd5 was set by installApk. If installApk never ran, it is still the
                    // initial empty string.
                    boolean md5Equals = TextUtils.equals(downloadMd5, installMd5);
                    AdRequestClient client = AdRequestClient.Holder.INSTANCE;
                    HashMap<String, Object> body = new HashMap<>();
                    body.put("logId", logId);
                    body.put("tagId", tagId);
                    body.put("packageName", packageName1);
                    body.put("downloadAppMd5", downloadMd5);
                    body.put("installAppMd5", installMd5);
                    body.put("isMd5Equals", md5Equals);
                    client.api.reportInstallMd5(RequestBodyUtil.create(body)).enqueue(new RequestCallback<>());

                    Map<String, Object> params = new HashMap<>();
                    params.put("pkage", DownloadController.this.packageName);

                    params.put("downloadAppMd5", DownloadController.this.downloadMd5);
                    params.put("installAppMd5", DownloadController.this.installMd5);
                    params.put("isMd5Equals", TextUtils.equals(DownloadController.this.downloadMd5, DownloadController.this.installMd5));
                    EventTracker.track("landing_install_monitor", params);

                    for (DownloadCallback callback : callbacks) {
                        callback.onInstalled(DownloadController.this.packageName);
                    }
                    // With no listeners left, the receiver removes itself only in auto-launch
                    // mode. Otherwise it stays registered.
                    if (callbacks.isEmpty()) {
                        if (autoLaunch && registered) {
                            registered = false;
                            appContext.unregisterReceiver(this);
                        }
                    }
                    // Passing 100 for the progress values moves the notification for this log id
                    // to its finished state.
                    NotificationHelper.updateProgressNotification(DownloadController.this.logId, DownloadController.this.packageName, 100, 100, 100);
                }
            }
        }
    }

    // region 安装与启动逻辑
    public void setAutoLaunch(boolean autoLaunch) {
        this.autoLaunch = autoLaunch;
    }

    public boolean isAppInstalled() {
        return ApkInstallUtils.isAppInstalled(appContext, packageName);
    }

    /**
     * Always returns true and delegates to the no-activity path of installApk.
     */
    public boolean installSilently() {

        installApk(null, false);
        return true;
    }

    public boolean installApk(Activity activity, boolean getResult) {
        EventTracker.track("install_start_monitor", Collections.singletonMap("pkage", packageName));
        String filePath = taskManager.getApkPath(getFileKey(), ".apk");
        String downloadMd5 = null;
        try {
            // The downloaded file is hashed before the installer runs. If hashing throws,
            // downloadMd5 becomes null.
            downloadMd5 = Md5Utils.getFileMd5(new File(filePath));
        } catch (Exception e) {
        }
        this.downloadMd5 = downloadMd5;
        // The result-returning installer is used only when a caller activity is given and
        // getResult is set, and only if the file exists. Otherwise installation goes through
        // ApkInstallUtils with the application context.
        if (getResult && activity != null) {
            String packageName = this.packageName;
            if (new File(filePath).exists()) {
                try {
                    Intent install = ApkInstallUtils.getInstallIntent(activity, filePath);
                    install.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                    install.putExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME, packageName);
                    activity.startActivityForResult(install, 4978);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } else {
            ApkInstallUtils.installApk(appContext, filePath);
        }
        ReportApi.reportPackageOpen(logId, tagId, packageName);
        // When no callbacks are attached, addCallback never registered the receiver. Auto-launch
        // mode registers it here so the install is still observed.
        if (callbacks.isEmpty() && autoLaunch) {
            registerInstallReceiver();
        }
        return true;
    }

    public final void registerInstallReceiver() {
        // The flag is set before registering, so repeated calls from addCallback and installApk
        // register the receiver only once.
        if (!receiver.registered) {
            receiver.registered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            appContext.registerReceiver(receiver, filter);
        }
    }

    /**
     * Tries the ad URL first when it is a scheme that resolves to an activity, and falls back to
     * the package's launch intent otherwise.
     */
    public void launchApp(boolean isUrlScheme, String adUrl) {
        try {
            if (isUrlScheme) {
                Intent intent = new Intent();
                intent.setData(Uri.parse(adUrl));
                if (intent.resolveActivity(appContext.getPackageManager()) != null) {
                    // NEW_TASK is needed because the activity is started from an application
                    // context rather than an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(intent);
                    return;
                }
            }
            String packageName = this.packageName;
            // getLaunchIntentForPackage returns null for a package without a launcher entry, and
            // the resulting exception is caught and printed below.
            Intent launchIntent = appContext.getPackageManager().getLaunchIntentForPackage(packageName);
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(launchIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // endregion

    // region 辅助方法
    public boolean isPaused() {
        String filePath = taskManager.getApkPath(getFileKey(), ".apk");
        // Reads the task manager's status for the same path that startDownload uses.
        return taskManager.getStatus2(filePath) == FileDownloadStatus.paused;
    }

    public boolean isDownloaded() {
        String filePath = taskManager.getApkPath(getFileKey(), ".apk");
        return taskManager.isDownloading(filePath);
    }

    /**
     * The file must exist, and its status must be either completed or the value 0.
     */
    public boolean isReadyToInstall() {
        String filePath = taskManager.getApkPath(getFileKey(), ".apk");
        int status = taskManager.getStatus2(filePath);
        return new File(filePath).exists()
                && (status == FileDownloadStatus.completed || status == 0);
    }

    /**
     * True if any trace of this APK exists: the file on disk, a running or completed task, or a
     * paused one.
     */
    public boolean hasLocalState() {
        String filePath = taskManager.getApkPath(getFileKey(), ".apk");
        return new File(filePath).exists()
                || taskManager.isDownloading(filePath)
                || taskManager.isCompleted(filePath)
                || taskManager.getStatus2(filePath) == FileDownloadStatus.paused;
    }

    /**
     * The pause event and onPaused are sent even when there is no task to pause.
     */
    public void pauseDownload() {
        // 判断 task 不为 null
        if (taskManager.task != null) {
            taskManager.task.pause();
        }

        EventTracker.track("download_pause_monitor");
        for (DownloadCallback callback : callbacks) {
            callback.onPaused();
        }
    }
    // endregion

    // region 内部接口
    public interface DownloadCallback {
        /**
         * Within this class, only onInstalled and onPaused are invoked. The other two methods are
         * not called here.
         */
        void onProgress(int progress);

        void onInstalled(String packageName);

        void onPaused();

        void onDownloadComplete();
    }

    /**
     * A no-op implementation, so callers can override only the events they need.
     */
    public static class EmptyDownloadCallback implements DownloadCallback {

        @Override
        public void onProgress(int progress) {

        }

        @Override
        public void onInstalled(String packageName) {

        }

        @Override
        public void onPaused() {

        }

        @Override
        public void onDownloadComplete() {

        }
    }
    // endregion
}
