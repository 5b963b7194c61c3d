/*
 * Keeps a process-wide stack of activities in the order they were pushed, and uses it to finish
 * one, the top, a whole class or all of them, and to restart the app. Callers must call
 * pushActivity for an activity to be tracked, and must call removeActivity or finishActivity to
 * untrack it; closeTopActivity and finishTopActivity finish without removing. The remaining
 * helpers build intents, optionally with extras, a request code or a shared-element transition,
 * and query the package manager about launcher and resolvable activities.
 */
package app.date

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import java.util.Stack
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * 类描述：Activity管理类
 */
object ActivityStackUtils {
    /**
     * Created on the first push and shared by every method; it may hold null entries because
     * pushActivity accepts null. A new stack is also created if setActivityStack later stores
     * null.
     */
    private var activityStack: Stack<Activity?>? = null

    @JvmStatic
    fun restartApp(context: Context) {
        try {
            // Needs the stack to exist, that is, pushActivity must have run at least once;
            // otherwise this throws into the catch below and nothing is relaunched.
            finishAllActivities()

            val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            if (launchIntent != null) {
                // A new, cleared task makes the launch activity the only one left, even if some
                // activity was never tracked.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                context.startActivity(launchIntent)
            }

            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.restartPackage(context.packageName)
            System.exit(0)
            // Runs only if exit returns, turning that case into an exception that the catch
            // prints.
            throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
        } catch (e: Exception) {
            // Every failure is printed and swallowed, so callers cannot tell whether the restart
            // happened.
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun pushActivity(activity: Activity?) {
        if (activityStack == null) {
            activityStack = Stack()
        }
        activityStack?.add(activity)
    }

    /**
     * 结束Activity&从栈中移除该Activity
     */
    @JvmStatic
    fun finishActivity(mContext: Context, backPressed: Boolean) {
        // The context must be an Activity, or this cast throws ClassCastException.
        val activity = mContext as Activity

        // Removal comes before finishing, so the stack no longer lists the activity even while it
        // closes.
        removeActivity(activity)

        if (backPressed) activity.onBackPressed()
        else activity.finish()
    }

    @JvmStatic
    fun finishActivitiesOfClass(cls: Class<out Activity>) {
        // 遍历副本，结束时会从栈中移除
        for (activity in activityStack!!.toList()) {
            // The class must match exactly, so subclasses of cls are not finished; a null entry in
            // the stack throws here.
            if (activity!!.javaClass == cls) {
                finishActivity(activity, false)
            }
        }
    }

    @JvmOverloads
    @JvmStatic
    fun closeTopActivity(backPressed: Boolean = false) {
        // An empty or null stack does nothing.
        val activity = activityStack?.lastOrNull()

        // The activity is finished but stays in the stack until removeActivity is called for it.
        if (backPressed) activity?.onBackPressed()
        else activity?.finish()
    }

    @JvmStatic
    fun finishAllActivities() {
        for (i in 0 until activityStack!!.size) {
            // Null entries pushed earlier are skipped rather than finished.
            if (activityStack!![i] != null) {
                activityStack!![i]!!.finish()
            }
        }
        // Clears the whole stack after the loop, so entries are not removed one by one while the
        // index runs.
        activityStack!!.clear()
    }

    @JvmStatic
    fun getLauncherClassName(context: Context, packageName: String): String {
        // Returns the first MAIN/LAUNCHER activity whose package matches; if none matches, it
        // returns the fallback text below, which is not a class name.
        val sysMainIntent = Intent(Intent.ACTION_MAIN, null)
        sysMainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        val res = context.packageManager.queryIntentActivities(sysMainIntent, 0)
        for (r in res) {
            if (r.activityInfo.packageName == packageName) {
                return r.activityInfo.name
            }
        }

        return "no $packageName"
    }

    /**
     * Activity是否可用
     *
     * @param context     上下文
     * @param packageName 包名
     * @param className   类名
     * @return 如果不可用返回false，否则返回true
     */
    @JvmStatic
    fun isActivityAvailable(context: Context, packageName: String?, className: String?): Boolean {
        val intent = Intent()
        // A null package or class name throws here instead of returning false.
        intent.setClassName(packageName!!, className!!)
        // All three package-manager checks must succeed; any one finding nothing makes the result
        // false.
        return context.packageManager.resolveActivity(intent, 0) != null
                && intent.resolveActivity(context.packageManager) != null
                && context.packageManager.queryIntentActivities(intent, 0).size != 0
    }

    fun isActivityFinishedOrDestroyed(activity: AppCompatActivity): Boolean {
        // The non-short-circuit or evaluates both flags; true if either is set.
        return (activity.isFinishing
                or activity.isDestroyed)
    }

    /**
     * 从堆栈移除指定的Activity
     */
    @JvmStatic
    fun removeActivity(activity: Activity?) {
        // Stack.remove drops only the first equal entry, so an activity pushed twice stays listed
        // once.
        if (activity != null && activityStack!!.contains(activity)) {
            activityStack?.remove(activity)
        }
    }

    /**
     * 创建并启动Activity
     */
    @JvmOverloads
    @JvmStatic
    fun startActivityForResultWithExtras(
        context: Activity, cls: Class<out Activity?>?,
        bundle: Bundle? = null, REQUEST_CODE: Int
    ) {
        // The bundle default sits before REQUEST_CODE, so from Kotlin the request code must be
        // passed by name when the bundle is omitted.
        val intent = Intent(context, cls)
        if (bundle != null) intent.putExtras(bundle)
        context.startActivityForResult(intent, REQUEST_CODE)
    }

    @JvmOverloads
    @JvmStatic
    fun startActivityWithTransitionAndExtras(
        mContext: Context,
        cls: Class<out Activity?>?,
        bundle: Bundle? = null,
        view: View?,
        transitionName: String?
    ) {
        val intent = Intent(mContext, cls)

        val activity = mContext as Activity
        // The view and transition name must be non-null and the context an Activity, or this
        // throws before anything starts.
        val options =
            ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view!!, transitionName!!)
                .toBundle()
        if (bundle != null) intent.putExtras(bundle)
        mContext.startActivity(intent, options)
    }

    /**
     * 获取最后一个添加的Activity
     *
     * @return Activity
     */
    @JvmStatic
    fun getCurrentActivity(): Activity? {
        // Null when nothing was pushed or the stack is empty.
        return activityStack?.lastOrNull()
    }

    /**
     * 关闭顶部Activity
     */
    @JvmOverloads
    @JvmStatic
    fun finishTopActivity() {
        closeTopActivity(false)
    }

    @JvmStatic
    fun finishActivity(context: Context) {
        finishActivity(context, false)
    }


    @JvmStatic
    fun startActivityForResult(
        activity: Activity,
        cls: Class<out Activity>?,
        REQUEST_CODE: Int
    ) {
        startActivityForResultWithExtras(activity, cls, null, REQUEST_CODE)
    }

    @JvmStatic
    fun startActivityWithTransition(
        context: Context,
        cls: Class<out Activity>?,
        view: View?,
        transitionName: String?
    ) {
        startActivityWithTransitionAndExtras(
            context,
            cls,
            null,
            view,
            transitionName
        )
    }

    fun getActivityStack(): Stack<Activity?>? {
        return activityStack
    }

    fun setActivityStack(activityStack: Stack<Activity?>?) {
        // Replaces the shared stack for every caller; existing entries are dropped, not finished.
        ActivityStackUtils.activityStack = activityStack
    }

}
