package app.date

import com.core.util.ThreadCallback

/**
 * Each call starts a new thread, and the caller does not wait for it.
 */
fun runInBackground(callback: ThreadCallback) {
    // Runs your code on a background thread
    Thread(object : Runnable {
        override fun run() {
            if (callback != null) {
                callback.run()
            }
        }
    }).start()
}
