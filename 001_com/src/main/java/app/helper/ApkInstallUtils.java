package app.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;

public class ApkInstallUtils {
    /**
     * Counts a package as installed only if it has a launcher activity. Installed apps without one
     * are reported as missing.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.getLaunchIntentForPackage(packageName ) != null;
    }

    /**
     * Throws when the file is absent; installApk checks for the file before calling this.
     */
    public static Intent getInstallIntent(Context context, String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            throw new RuntimeException(new FileNotFoundException(filePath));
        }

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);

        Uri data;
        String type = "application/vnd.android.package-archive";
        // 判断版本大于等于7.0
        if (Build.VERSION.SDK_INT >= 24) {
            // 给目标应用一个临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The authority must match a FileProvider declared in the manifest as package name
            // plus ".SpeechFileProvider"; otherwise this throws.
            data = FileProvider.getUriForFile(context, context.getPackageName() + ".SpeechFileProvider", file);
        } else {
            data = Uri.fromFile(file);
        }
        intent.setDataAndType(data, type);
        return intent;
    }

    public static void installApk(Context context, String filePath) {

        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }

        // Any failure, such as no installer or a provider error, is logged and swallowed.
        try {
            context.startActivity(getInstallIntent(context, filePath));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
