/*
 * Static helpers with no instance state: seconds and weekday from the system clock, a per-key
 * click throttle backed by one shared map, access to the ThreadPoolManager singleton, and screen
 * size from a Context's display metrics.
 */
package com.valmevex.baofengtrade.appbase.utils;

import android.content.Context;

import com.valmevex.baofengtrade.appbase.threadpool.manager.ThreadPoolManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * ================================================
 * 通用工具: 时间戳, 交易周期, 防快速点击, 线程池, 屏幕尺寸
 * ================================================
 */
public class BaseTools {
    /** 同一 key 两次点击的最小间隔(毫秒) */
    private static final long FAST_CLICK_INTERVAL = 500;
    /**
     * Maps each click key to the time of its last isFastClick call; only the synchronized
     * isFastClick reads or writes it.
     */
    private static final Map<Integer, Long> lastClickTimes = new HashMap<>();

    /**
     * 在 Application 启动时调用, 建好线程池
     */
    public static void init(Context ctx) {
        // This only forces the singleton into existence; ctx is not used.
        ThreadPoolManager.getInstance();
    }

    /**
     * 当前 Unix 时间戳(秒)
     */
    public static long getTimestamp() {
        // Integer division truncates, so 1234567 ms gives 1234.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 交易时段的周期: 今天是星期几, 0 = 星期日 ... 6 = 星期六
     */
    public static int getCycle() {
        // Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 gives 0 to
        // 6; a Monday (2) gives 1.
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 同一 key 距上次调用不足 FAST_CLICK_INTERVAL 时返回 true; 每次调用都记下时间
     */
    public static synchronized boolean isFastClick(int key) {
        long now = System.currentTimeMillis();
        // put records now and returns the previous time in one step, so even a call judged too
        // fast restarts the window: taps at 0, 400 and 800 ms give false, true, true.
        Long last = lastClickTimes.put(key, now);
        return last != null && now - last < FAST_CLICK_INTERVAL;
    }

    public static ThreadPoolManager getThreadPoolManager() {
        return ThreadPoolManager.getInstance();
    }

    /**
     * 屏幕宽度(像素)
     */
    public static int getScreenWidth(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度(像素)
     */
    public static int getScreenHeight(Context ctx) {
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }
}
