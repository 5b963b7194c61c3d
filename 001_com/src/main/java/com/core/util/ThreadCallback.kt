package com.core.util

/**
 * The work runInBackground runs on its new thread.
 */
fun interface ThreadCallback {
    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun run()
}
