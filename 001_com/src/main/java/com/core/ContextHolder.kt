package com.core

import android.content.Context
import com.blankj.utilcode.util.Utils

/**
 * The application context for the app.date helpers whose context argument defaults to it; it is
 * the running Application, as utilcode's Utils holds it for the app.
 */
object ContextHolder {
    @JvmStatic
    fun getContext(): Context {
        // The Application, never an Activity, so callers may keep it.
        return Utils.getApp()
    }
}
