package download;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.DrawableRes;

import com.azhon.appupdate.service.DownloadService;

/**
 * Downloads a new version of the app: names the apk, its URL and the notification icon, then
 * hands them to the update library's DownloadService.
 */
public class ApkDownloader {
    public static final String EXTRA_URL = "apk_url";
    public static final String EXTRA_NAME = "apk_name";
    public static final String EXTRA_ICON = "small_icon";

    private static ApkDownloader instance;
    private final Activity activity;
    private String fileName;
    private String url;
    private int icon;

    private ApkDownloader(Activity activity) {
        this.activity = activity;
    }

    public static ApkDownloader with(Activity activity) {
        instance = new ApkDownloader(activity);
        return instance;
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

    public ApkDownloader icon(@DrawableRes int icon) {
        this.icon = icon;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, DownloadService.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_NAME, fileName);
        intent.putExtra(EXTRA_ICON, icon);
        activity.startService(intent);
    }
}
