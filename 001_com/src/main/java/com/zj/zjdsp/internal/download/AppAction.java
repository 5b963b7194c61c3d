package com.zj.zjdsp.internal.download;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zj.zjdsp.internal.core.ClickAction;
import com.zj.zjdsp.internal.events.EventTracker;
import com.zj.zjdsp.internal.model.AdItem;
import com.zj.zjdsp.internal.n.GlobalConfig;
import com.zj.zjdsp.internal.store.TaskInfo;
import com.zj.zjdsp.internal.store.TaskStore;
import com.zj.zjdsp.internal.task.DownloadTaskHelper;
import com.zj.zjdsp.internal.task.TaskRunner;
import com.zj.zjdsp.internal.util.Logger;
import com.zj.zjdsp.internal.util.RequestThread;
import com.zj.zjdsp.internal.util.ThrowableUtil;
import com.zj.zjdsp.provider.ZjDspFileProvider;

import java.io.File;
import java.io.IOException;

/**
 * Click action of an "App" ad: downloads the ad's apk into the DSP's download folder, then hands it
 * to the installer through ZjDspFileProvider, reporting the download and install events. The
 * button shows 立即下载, 下载中 while the apk comes, and 立即安装 once it is there (a click then
 * installs it again without a download).
 */
public class AppAction extends ClickAction {
    private static final String DOWNLOAD = "立即下载";
    private static final String DOWNLOADING = "下载中";
    private static final String INSTALL = "立即安装";
    /**
     * Shared by every AppAction, so the task cache spans ads: a second click on the same apk URL
     * while it downloads starts nothing.
     */
    private static final DownloadTaskHelper HELPER = new DownloadTaskHelper();
    private static final TaskStore STORE = new TaskStore();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * volatile, because it is written on the download thread and read by getHandlerState on the
     * main thread.
     */
    private volatile String state = DOWNLOAD;

    public AppAction(AdItem adItem) {
        super(adItem);
    }

    @Override
    public void onClick(Activity activity) {
        // The application context outlives the activity, which matters because the install runs
        // after the download. With no activity, the SDK's stored context is used.
        final Context context = activity != null ? activity.getApplicationContext() : GlobalConfig.appContext;
        final String url = adItem.clickAction.apkUrl;
        final DownloadTask task;
        TaskInfo info = STORE.get(url);
        // A click that can't start the download (no apk URL, an old file that won't go) reports the
        // failure and never throws back to the caller.
        try {
            String name = adItem.clickAction.apkFileName;
            if (name == null || name.isEmpty()) {
                // Without a file name, the URL's last path segment names the file: ".../app.apk"
                // gives "app.apk".
                name = Uri.parse(url).getLastPathSegment();
            }
            task = new DownloadTask(url, new File(ZjDspFileProvider.getDownloadDir(context), name));
            // Only a finished download sets INSTALL. If the file is gone, the click falls through
            // to a new download.
            if (INSTALL.equals(state) && task.getFile().isFile()) {
                install(context, task.getFile());
                return;
            }
            // With no stored progress, or a file that can't be resumed, the download starts from
            // scratch. The old file is deleted so the chain sends no Range for it.
            if (info == null || !HELPER.canResume(task)) {
                HELPER.deleteFile(task);
                info = new TaskInfo(url);
            }
        } catch (Throwable e) {
            Logger.error("ClickAction", ThrowableUtil.describe(e));
            EventTracker.report(adItem, EventTracker.DOWNLOAD_FAIL_EVENT, ThrowableUtil.describe(e));
            return;
        }
        final TaskRunner runner = HELPER.createTask(task, info, STORE);
        // A download of this URL is already running, so the click does nothing more.
        if (!HELPER.getCache().add(url, runner)) {
            return;
        }
        setState(DOWNLOADING);
        EventTracker.report(adItem, EventTracker.DOWNLOAD_START_EVENT);
        new RequestThread(new Runnable() {
            @Override
            public void run() {
                try {
                    runner.run();
                    // Success is reported before the state turns and before the installer opens.
                    EventTracker.report(adItem, EventTracker.DOWNLOAD_SUCCESS_EVENT);
                    setState(INSTALL);
                    // The installer is started on the main thread.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            install(context, task.getFile());
                        }
                    });
                } catch (IOException e) {
                    Logger.error("ClickAction", ThrowableUtil.describe(e));
                    EventTracker.report(adItem, EventTracker.DOWNLOAD_FAIL_EVENT, ThrowableUtil.describe(e));
                    // Back to DOWNLOAD, so a later click tries again.
                    setState(DOWNLOAD);
                } finally {
                    // This runs in finally, so a failed download also frees the URL for the next
                    // click.
                    HELPER.getCache().remove(url);
                    HELPER.onTaskEnd(runner, task);
                }
            }
        }).start();
    }

    /**
     * Starts the system installer on the apk; the package's arrival, when the ad names it, reports
     * the install's success.
     */
    private void install(Context context, File apk) {
        EventTracker.report(adItem, EventTracker.INSTALL_START_EVENT);
        try {
            final String packageName = adItem.clickAction.packageName;
            // Without a package name there is no success event, only the start event.
            if (packageName != null) {
                IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
                filter.addDataScheme("package");
                context.registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        if (intent.getData() != null && packageName.equals(intent.getData().getSchemeSpecificPart())) {
                            // The receiver unregisters on the first matching package, so one
                            // install reports once. Other packages leave it registered.
                            c.unregisterReceiver(this);
                            EventTracker.report(adItem, EventTracker.INSTALL_SUCCESS_EVENT);
                        }
                    }
                }, filter);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(ZjDspFileProvider.getUri(apk), "application/vnd.android.package-archive");
            // NEW_TASK is set because an application context may be starting the activity. The
            // read grant lets the installer open the provider's uri.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Throwable e) {
            Logger.error("ClickAction", ThrowableUtil.describe(e));
            EventTracker.report(adItem, EventTracker.INSTALL_FAIL_EVENT, ThrowableUtil.describe(e));
        }
    }

    private void setState(final String state) {
        this.state = state;
        // The listener always runs on the main thread, whichever thread changed the state.
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStateChanged(state);
                }
            }
        });
    }

    @Override
    public String getButtonText() {
        // This is the fixed starting label; getHandlerState gives the current one.
        return DOWNLOAD;
    }

    @Override
    public String getHandlerState() {
        return state;
    }
}
