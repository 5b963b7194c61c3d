/*
 * Opens another app or a URI. If anything in that attempt throws, it reports the log ID, shows a
 * toast, records a tracking event and sends the user to the store page of the first listed
 * package.
 */
package app.helper;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import k4.AdRequestClient;
import f4.RequestCallback;

import com.meltara.speech.net.RequestBodyUtil;
import com.meltara.speech.analytics.EventTracker;

import java.util.Collections;
import java.util.List;

/**
 * 打开应用或链接，失败时上报并跳转应用市场
 */
public class AppLauncher {

    public static void launchApp(Context context,
                                 String logId,
                                 int launchType,
                                 String data,
                                 List<String> packageNames,
                                 String toastText) {
        try {
            // Type 2 copies data to the clipboard and launches an installed app; every other value
            // treats data as a URI to open.
            if (launchType == 2) {
                // 复制内容后打开列表中第一个已安装的应用
                String packageName = "";
                // Scans in list order and keeps the first package that has a launch intent; if
                // none is installed, the launch below throws and the catch block takes over.
                for (String pack : packageNames) {
                    PackageManager packageManager = context.getPackageManager();
                    boolean hasInstalled = packageManager.getLaunchIntentForPackage(pack) != null;
                    if (hasInstalled) {
                        packageName = pack;
                        break;
                    }
                }

                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", data);
                clipboard.setPrimaryClip(clip);

                Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.parse(data);
                intent.setData(uri);
                context.startActivity(intent);
            }
        } catch (Throwable throwable) {
            AdRequestClient.Holder.INSTANCE.api.reportExceptionUrl(RequestBodyUtil.create(Collections.singletonMap("logId", logId))).enqueue(new RequestCallback<>());
            throwable.printStackTrace();
            ToastUtil2.showToast(toastText);
            EventTracker.track("shopping_no_install");
            // packageNames is read in the catch block for every launch type, so it must be
            // non-null; an empty list skips the store fallback.
            if (packageNames.size() > 0) {
                openMarket(context, packageNames.get(0));
            }
        }
    }

    /**
     * Opens the store details page for packageName; when no activity handles market URIs the
     * exception is swallowed, so the caller's fallback never throws.
     */
    public static void openMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
