/*
 * Non-daemon worker thread named "ZjDsp-request-thread" that logs any uncaught exception through
 * Logger, with the thread name as the source.
 */
package com.zj.zjdsp.internal.util;

import androidx.annotation.NonNull;

public class RequestThread extends Thread {
    public RequestThread(Runnable run) {
        super(
                System.getSecurityManager() != null ? System.getSecurityManager().getThreadGroup() : Thread.currentThread().getThreadGroup(),
                run,
                "ZjDsp-request-thread",
                0);
        // A new thread inherits its daemon status and priority from the creating thread, so both
        // are reset here to non-daemon and normal priority.
        if (isDaemon()) {
            setDaemon(false);
        }
        if (getPriority() != Thread.NORM_PRIORITY) {
            setPriority(Thread.NORM_PRIORITY);
        }
        setUncaughtExceptionHandler(new UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
                Logger.errorWithThrowable(t.getName(), "onUncaughtException", e);
            }
        });
    }

}
