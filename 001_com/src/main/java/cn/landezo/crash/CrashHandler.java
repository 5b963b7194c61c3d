/*
 * Routes crashes to a single static CrashListener and keeps the main thread processing messages
 * after an exception. install() nests a Looper.loop() on the main thread that catches each
 * throwable, reports it and re-enters the loop, and replaces the default uncaught handler for
 * other threads; uninstall() restores the saved handler and ends the nested loop. The installed
 * flag and synchronized methods make repeated calls no-ops.
 */
package cn.landezo.crash;

import android.os.Handler;
import android.os.Looper;

public class CrashHandler {

    public static boolean installed;
    public static Thread.UncaughtExceptionHandler defaultHandler;

    public interface CrashListener {

        void onCrash(Thread thread, Throwable throwable);
    }

    public static CrashListener crashListener;

    public static synchronized void uninstall() {
        if (!installed) {
            return;
        }
        installed = false;
        crashListener = null;
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Thrown inside the nested loop, it reaches the catch in install() and breaks out,
                // handing control back to the outer loop.
                throw new QuitException("Quit .....");
            }
        });
    }

    public static synchronized void install(CrashListener listener) {
        if (installed) {
            return;
        }
        installed = true;
        crashListener = listener;
        // Keeps the main looper running after a crash until uninstall() posts a QuitException
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                do {
                    try {
                        Looper.loop();
                    } catch (Throwable e) {
                        if (e instanceof QuitException) {
                            break;
                        }
                        if (crashListener != null) {
                            Thread thread = Looper.getMainLooper().getThread();
                            try {
                                crashListener.onCrash(thread, e);
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                } while (true);
            }
        });
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The replacement does not call the saved handler, so while installed, crashes on other
        // threads reach only the listener.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (crashListener != null) {
                    try {
                        crashListener.onCrash(t, e);
                    } catch (Throwable ignored) {
                    }
                }
            }
        });
    }
}
