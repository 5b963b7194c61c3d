/*
 * Builds threads named "<tag>-thread-N", where N counts from 1 separately for each factory. Each
 * thread is reset to non-daemon and normal priority, and it gets a handler that logs uncaught
 * exceptions.
 */
package com.zj.zjsdkplug.internal.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final ThreadGroup group;
    public final String namePrefix;

    /**
     * 创建线程工厂并指定前缀
     *
     * @param tag 线程的名称前缀
     */
    public NamedThreadFactory(String tag) {
        SecurityManager securityManager = System.getSecurityManager();
        // Uses the security manager's thread group when one is installed; otherwise uses the group
        // of the thread creating the factory.
        group = (securityManager == null) ? Thread.currentThread().getThreadGroup() : securityManager.getThreadGroup();
        if (TextUtils.isEmpty(tag)) {
            // A null or empty tag falls back to "Sdk", which gives names like "Sdk-thread-1".
            tag = "Sdk";
        }
        namePrefix = tag + "-thread-";
    }

    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        // getAndIncrement keeps the numbers unique when threads are created concurrently. A stack
        // size of 0 leaves the size to the runtime.
        Thread result = new Thread(group, runnable, namePrefix + threadNumber.getAndIncrement(), 0);
        if (result.isDaemon()) {
            result.setDaemon(false);
        }
        if (result.getPriority() != Thread.NORM_PRIORITY) {
            result.setPriority(Thread.NORM_PRIORITY);
        }
        // This handler replaces the default one for the thread, so an uncaught exception is logged
        // under the thread's name.
        result.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void  uncaughtException(Thread paramThread, Throwable paramThrowable) {
                Logger.errorWithThrowable(paramThread.getName(), "onUncaughtException", paramThrowable);
            }
        });
        return result;
    }
}
