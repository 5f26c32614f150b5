/*
 * Holds one process-wide cached thread pool behind a lazily created singleton; callers reach it
 * through getInstance and submit ThreadTaskObject work with addTask.
 */
package com.valmevex.baofengtrade.appbase.threadpool.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ================================================
 * 线程池管理, 单例
 * ================================================
 */
public class ThreadPoolManager {
    private static ThreadPoolManager instance;
    /**
     * A cached pool starts a new thread when no idle one is free and reuses idle threads, so
     * submitted tasks do not wait in a queue.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadPoolManager() {
    }

    /**
     * Synchronized, so two threads calling at the same time still share a single instance.
     */
    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    /**
     * 在后台线程执行任务
     */
    public void addTask(ThreadTaskObject task) {
        executor.execute(task);
    }
}
