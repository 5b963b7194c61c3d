/*
 * Reads ActivityManager's list of running processes to report the running packages and the
 * foreground app, and to ask for background packages to be killed. Foreground detection first
 * checks each running process for foreground importance. Only when that finds nothing, and only
 * above Lollipop, does it fall back to usage statistics. That fallback needs the usage-access app
 * op and may open the usage-access settings screen. Both kill methods call killBackgroundProcesses
 * and then read the process list again, treating any package still listed as not killed. No state
 * is kept between calls; each method fetches its system services anew.
 */
package app.date

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.AppOpsManager
import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import androidx.annotation.RequiresApi

object ProcessUtils {

    /**
     * 获取正在执行（有活动）的app进程包名列表
     */
    @JvmStatic
    fun getRunningPackages(context: Context): Collection<String> {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningApps = activityManager.runningAppProcesses
        // A process can list several packages, and one package can appear in several processes, so
        // the set removes duplicates.
        val processList = HashSet<String>()
        for (appProcess in runningApps) {
            processList.addAll(appProcess.pkgList)
        }
        return processList
    }

    /**
     * 获取正在执行（前台）的app的进程名（即包名）
     */
    @JvmStatic
    fun getForegroundApp(context: Context): String? {
        var processName = getForegroundByActivityManager(context)
        if (!TextUtils.isEmpty(processName)) {
            return processName
        }
        // SDK_INT greater than LOLLIPOP means the fallback runs only from API 22 upward; on lower
        // levels a null or empty first result is returned unchanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            processName = getForegroundByUsageStatsManager(context)
        }
        return processName
    }

    private fun getForegroundByActivityManager(context: Context): String? {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appList = activityManager.runningAppProcesses
        if (null == appList || appList.size == 0) {
            return null
        }
        // Returns the process name, not an entry of pkgList, of the first process in list order
        // with foreground importance; any later foreground processes are ignored.
        for (process in appList) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return process.processName
            }
        }

        return null
    }

    @SuppressLint("WrongConstant")
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun getForegroundByUsageStatsManager(context: Context): String? {
        var resultForegroundApp: String? = null
        var usageStatsManager: UsageStatsManager
        val pm = context.packageManager // 获取packagemanager
        val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
        val list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        System.out.println(list)
        // An empty match list means no activity handles the usage-access settings intent, so the
        // method logs and returns null without checking the app op.
        if (list.size > 0) {
            try {
                val applicationInfo = pm.getApplicationInfo(context.packageName, 0)
                val appOpsManager: AppOpsManager = context
                    .getSystemService(Context.APP_OPS_SERVICE)
                    as AppOpsManager
                var mode: Int = appOpsManager.checkOpNoThrow(
                    AppOpsManager.OPSTR_GET_USAGE_STATS,
                    applicationInfo.uid, applicationInfo.packageName)
                // When usage access is not allowed, the settings screen is launched; a
                // non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                if (mode != AppOpsManager.MODE_ALLOWED) {
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                }
                // The op is read again right after launching settings; if it is still not
                // MODE_ALLOWED the method returns null, so a grant made in settings only helps a
                // later call.
                mode = appOpsManager
                    .checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName)
                if (mode != AppOpsManager.MODE_ALLOWED) {
                    Log.d("getForegroundApp", "没有打开\"有权查看使用权限的应用\"选项")
                    return null
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                return null
            }
            usageStatsManager = context.getSystemService("usagestats")
                as UsageStatsManager
            val time = System.currentTimeMillis()
            // The query window is the last seven days: 1000*60*60*24*7 = 604,800,000 ms, which
            // fits in Int.
            val stateStats: List<UsageStats>? = usageStatsManager
                .queryUsageStats(UsageStatsManager.INTERVAL_BEST,
                    time - 1000 * 60 * 60 * 24 * 7, time)
            if (stateStats != null && stateStats.isNotEmpty()) {
                var usageStatsMax: UsageStats? = null
                for (usageStats in stateStats) {
                    // The package with the latest lastTimeUsed is taken as the foreground app;
                    // strict greater-than keeps the first of several entries with equal times.
                    if (usageStatsMax == null || usageStats.lastTimeUsed > usageStatsMax.lastTimeUsed) {
                        usageStatsMax = usageStats
                    }
                }

                resultForegroundApp = usageStatsMax?.packageName
            }
        } else {
            Log.d("getForegroundApp", "无\"有权查看使用权限的应用\"选项")
        }
        return resultForegroundApp
    }

    /**
     * 杀后台应用进程
     *
     * @return 返回杀掉的应用包名列表
     */
    @JvmStatic
    fun killBackgroundPackages(context: Context): Set<String> {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningApps = activityManager.runningAppProcesses
        val processList = HashSet<String>()
        // First pass: every listed package gets a kill request and is recorded, whether or not the
        // request succeeds.
        for (appProcess in runningApps) {
            for (packageName in appProcess.pkgList) {
                activityManager.killBackgroundProcesses(packageName)
                processList.add(packageName)
            }
        }
        // Second pass: any package still listed after the kill requests is removed from the
        // result. For example, if {a, b} were running and only b is still listed, the method
        // returns {a}.
        for (appProcess in activityManager.runningAppProcesses) {
            for (packageName in appProcess.pkgList) {
                // 如果包名依旧在运行中，则应用不能确定是系统级应用
                processList.remove(packageName)
            }
        }
        return processList
    }

    /**
     * 杀死指定包名的app进程，需要android.permission.KILL_BACKGROUND_PROCESSES权限
     * 该方法并不能杀死属于系统或者常驻内存的后台进程
     *
     * @param packageName 要杀死的程序包名
     */
    @JvmStatic
    fun killPackage(context: Context, packageName: String?): Boolean {
        // A null or empty name returns false before ActivityManager is touched.
        if (TextUtils.isEmpty(packageName)) {
            return false
        }
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningApps = activityManager.runningAppProcesses
        // With no running processes there is nothing to kill, which counts as success.
        if (runningApps == null || runningApps.size == 0) {
            return true
        }
        for (appProcess : ActivityManager.RunningAppProcessInfo in runningApps) {
            if (listOf(*appProcess.pkgList).contains(packageName)) {
                activityManager.killBackgroundProcesses(packageName)
            }
        }
        // 判断系统中是否仍运行
        val appProcesses = activityManager.runningAppProcesses
        if (appProcesses == null || appProcesses.size == 0) {
            return true
        }
        // Returns false if any process still lists the package after the kill request, otherwise
        // true.
        for (appProcess : ActivityManager.RunningAppProcessInfo in appProcesses) {
            if (listOf(*appProcess.pkgList).contains(packageName)) {
                return false
            }
        }
        return true
    }
}
