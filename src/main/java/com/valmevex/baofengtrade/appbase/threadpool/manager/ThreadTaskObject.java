/*
 * A Runnable with run left abstract, so subclasses supply the body that the pool runs.
 */
package com.valmevex.baofengtrade.appbase.threadpool.manager;

/**
 * ================================================
 * 线程池任务, 由 ThreadPoolManager.addTask 在后台线程执行
 * ================================================
 */
public abstract class ThreadTaskObject implements Runnable {

    @Override
    public abstract void run();
}
