package com.renlabex.app.android.utility;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Dispatch facilitates simple tasks that are commonly used in Renlabex.  For instance, post(…)
 * schedules a Runnable to be posted to a thread pool.
 * <p>This class is limited in scope and complexity on purpose.  Please be aware that if you're
 * building very long-running tasks and if you might want to cancel them, it will be easier to build
 * a custom queuing strategy.  In particular, if you amass a lot of long-running tasks, it will be
 * difficult to cancel them.</p>
 */
public class Dispatch implements RejectedExecutionHandler {

    private static final Dispatch INSTANCE = new Dispatch();

    /**
     * Four core threads, growing to ten only once the 128-slot queue is full; extra threads stop
     * after five idle seconds.
     */
    private static final int CORE_POOL_SIZE = 4;
    private static final int KEEP_ALIVE = 5;
    private static final int MAXIMUM_POOL_SIZE = 10;

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        // Counter only names threads, starting at "Dispatch 100".
        private final AtomicInteger threadCounter = new AtomicInteger(100);

        @Override
        public Thread newThread(Runnable r) {
            final String name = "Dispatch " + threadCounter.getAndIncrement();
            Log.d(name, "Creating...");
            final Thread thread = new Thread(r, name);
            thread.setPriority(Thread.MIN_PRIORITY);
            return thread;
        }
    };

    private static final Executor threadPool = new ThreadPoolExecutor(CORE_POOL_SIZE,
            MAXIMUM_POOL_SIZE,
            KEEP_ALIVE,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(128),
            threadFactory,
            INSTANCE);

    /**
     * Unbounded single thread, so rejected tasks are never lost but run one at a time.
     */
    private static final Executor fallbackExecutor = Executors.newSingleThreadExecutor();

    private static Handler handler;

    /**
     * Posts the given Runnable to the threadpool on the next available thread.
     *
     * @param r A Runnable
     */
    public static synchronized void post(final Runnable r) {
        threadPool.execute(r);
    }

    /**
     * Posts the given Runnable to the given Looper, which may be a background thread.
     *
     * @param looper The Looper to post to
     * @param r A Runnable
     */
    public static synchronized void post(final Looper looper, final Runnable r) {
        final Handler localHandler = new Handler(looper);
        localHandler.post(r);
    }

    /**
     * Posts the runnable on the threadpool after the delay (in ms).
     *
     * @param delayInMs Delay in ms
     * @param r A Runnable
     */
    public static synchronized void postAfter(long delayInMs, final Runnable r) {
        // Delay runs on the main looper, then the work itself moves to the pool so it does not
        // block the main thread.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                threadPool.execute(r);
            }
        }, delayInMs);
    }

    /**
     * Posts the runnable to the given Looper after the delay (in ms).
     *
     * @param delayInMs Delay in ms
     * @param r A Runnable
     */
    public static synchronized void postAfter(long delayInMs, final Looper looper, final Runnable r) {
        final Handler localHandler = new Handler(looper);
        localHandler.postDelayed(r, delayInMs);
    }

    /*
     * Private
     */

    private static Handler getHandler() {
        // Lazily created without locking; callers reach it from synchronized methods or from the
        // pool's rejection path.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private Dispatch() {
    }

    // Tasks rejected by the pool are handed to a single-thread fallback executor.
    @Override
    public void rejectedExecution(final Runnable r, ThreadPoolExecutor executor) {
        // Goes through the main looper rather than executing directly, so the rejecting caller
        // returns at once.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                fallbackExecutor.execute(r);
            }
        });
    }
}
