/*
 * A ServiceConnection that, on connect, offers the received binder to a one-slot queue from a pool
 * thread, so a consumer can take it from binderQueue. Disconnect only reads the clock. The bound
 * field is not changed anywhere in this class.
 */
package service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Hands the connected binder over to a waiting consumer through a single-slot queue.
 */
public final class BinderQueueConnection implements ServiceConnection {

    /**
     * With a core size of zero, tasks queue up and usually run on a single thread; more threads,
     * up to three, start only once the 2048-slot queue is full, and tasks beyond that are silently
     * discarded.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 3, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(2048), new ThreadPoolExecutor.DiscardPolicy());

    public boolean bound = false;

    /**
     * Capacity 1: offer returns false instead of blocking when a binder is already waiting, so a
     * second connect before the first binder is taken keeps the older binder.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, final IBinder binder) {
        executor.execute(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                try {
                    System.currentTimeMillis();
                    // A null binder makes offer throw NullPointerException, which is caught and
                    // dropped, so the queue stays empty with no report.
                    BinderQueueConnection.this.binderQueue.offer(binder);
                } catch (Throwable th) {
                }
            }
        });
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        System.currentTimeMillis();
    }

}
