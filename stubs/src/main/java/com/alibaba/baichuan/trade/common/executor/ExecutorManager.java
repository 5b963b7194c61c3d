package com.alibaba.baichuan.trade.common.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Stand-in for the Alibaba trade SDK's executors (not served): UI runs tasks on the main thread.
 */
public class ExecutorManager {

    private static final Executor UI = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    public static Executor getTaskExecutor(ExecutorType type) {
        return UI;
    }
}
