/*
 * Holds one shared, lazily built thread pool for background tasks and a Handler on the main looper
 * for results. getInstance uses double-checked locking on the volatile executor field, so
 * concurrent first calls create a single pool. execute hands tasks to that pool, and executeMain
 * posts them to the main thread.
 */
package com.talvirio.common.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpManager {

    public static volatile Handler sMainHandler = new Handler(Looper.getMainLooper());

    private static final long KEEP_ALIVE_TIME = 60L;
    private static final int CORE_POOL_SIZE = 5;
    /**
     * At least 8, or the core count if higher. Threads beyond the 5 core ones start only once the
     * queue is full, and they stop after 60 idle seconds.
     */
    private static final int MAX_POOL_SIZE  = Math.max(8, Runtime.getRuntime().availableProcessors());
    private static final int QUEUE_CAPACITY = 512;

    private static volatile  ExecutorService executor = null;

    private HttpManager() {

    }

    public static ExecutorService getInstance() {
        if(executor == null) {
            synchronized (HttpManager.class) {
                if(executor == null) {
                        // When all threads are busy and 512 tasks are queued, the oldest queued
                        // task is dropped without notice to make room for the new one.
                        executor = new ThreadPoolExecutor(
                                CORE_POOL_SIZE,
                                MAX_POOL_SIZE,
                                KEEP_ALIVE_TIME,
                                TimeUnit.SECONDS,
                                new LinkedBlockingQueue<Runnable>(QUEUE_CAPACITY),
                                new ThreadFactoryWithName("httpUploadTask"),
                                new ThreadPoolExecutor.DiscardOldestPolicy());
                }
            }
        }
        return executor;
    }

    public static void execute(Runnable runnable) {
        getInstance().execute(runnable);
    }

    /**
     * Runs the task on the main thread, through sMainHandler.
     */
    public static void executeMain(Runnable runnable) {
        sMainHandler.post(runnable);
    }

    private static class ThreadFactoryWithName implements ThreadFactory {

        private final String name;

        public ThreadFactoryWithName(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // All pool threads get the same name, and none is made a daemon here.
            Thread thread = new Thread(runnable, name);
            return thread;
        }
    }


}
