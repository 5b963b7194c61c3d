/*
 * Reads app metadata from the package manager: the running app's display label, and the package
 * name declared inside an APK file on disk. On any exception, both methods return an empty string.
 */
package app.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfoUtils {
    /**
     * 获取APP的名字
     *
     * @return APP名字
     */
    public static String getAppName(Context context) {
        // A nonzero labelRes is a string resource, so it is resolved through the app's resources.
        // When it is 0, the label was literal text and loadLabel returns it.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            if (labelRes == 0) {
                return packageInfo.applicationInfo.loadLabel(packageManager).toString();
            } else {
                return context.getResources().getString(labelRes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 依赖获取apk文件路径，读取包名
     *
     *
     * @param apkFilePath apk文件路径
     * @return 返回包名
     */
    public static String getApkPackageName(Context context, String apkFilePath) {
        String apkName = "";
        try {
            PackageManager pm = context.getPackageManager();
            int PM_GET_ACTIVITIES = PackageManager.GET_ACTIVITIES;
            // This parses the archive without installing it. It returns null for an unreadable
            // file, and then the empty default is kept.
            PackageInfo info = pm.getPackageArchiveInfo(apkFilePath, PM_GET_ACTIVITIES);
            if (info != null)
                apkName = info.applicationInfo.packageName;
        } catch (Exception e) {
        }
        return apkName;
    }
}
