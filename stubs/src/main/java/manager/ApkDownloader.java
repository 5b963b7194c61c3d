package manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.azhon.appupdate.service.DownloadService;

import config.UpdateConfiguration;

/**
 * Stand-in for AppUpdate's DownloadManager (not served; the program names it manager.ApkDownloader):
 * with(...).fileName(...).url(...).icon(...).start() starts DownloadService, which downloads that
 * URL into that file of the app's cache folder; getInstance() is the download last started.
 */
public class ApkDownloader {

    private static volatile ApkDownloader instance;

    private final Context context;
    private final UpdateConfiguration configuration = new UpdateConfiguration();
    private String fileName;
    private String url;
    private int icon;

    private ApkDownloader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ApkDownloader with(Activity activity) {
        return new ApkDownloader(activity);
    }

    public static ApkDownloader getInstance() {
        return instance;
    }

    public ApkDownloader fileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public ApkDownloader url(String url) {
        this.url = url;
        return this;
    }

    public ApkDownloader icon(int icon) {
        this.icon = icon;
        return this;
    }

    public void start() {
        instance = this;
        context.startService(new Intent(context, DownloadService.class));
    }

    public UpdateConfiguration getConfiguration() {
        return configuration;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }

    public int getIcon() {
        return icon;
    }
}
