/*
 * Passes debug messages to Android's log only when a static level set at runtime allows it.
 */
package com.valmevex.baofengtrade.appbase.crush.crushTool;

import android.util.Log;

/**
 * The {@link LogUtils} wraps the {@link Log logging functionality of Android}.
 *
 */
public class LogUtils {

    /**
     * If logging actual is enabled.
     */
    protected static boolean enabled = true;

    /**
     * Defines Log level
     */
    protected static int level = 0;

    public static void setLogLevel(int logLevel) {
        enabled = (logLevel <= 1);
        level = logLevel;
    }

    /**
     * See {@link Log#d(String, String)}
     */
    public static void debug(final String tag, final String msg) {
        // Prints only when level is exactly 1: level 0, the default, fails level >= 1, and
        // setLogLevel(2) or higher turns enabled off.
        if (enabled && level >= 1) {
            android.util.Log.d(tag, msg);
        }
    }
}
