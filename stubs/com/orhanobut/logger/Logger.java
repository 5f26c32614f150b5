// Stands in for orhanobut Logger 1.x: hands each message on to android.util.Log under the tag given to init.
package com.orhanobut.logger;

import android.util.Log;

public final class Logger {
    private static String tag = "PRETTYLOGGER";

    private Logger() {
    }

    public static void init(String tag) {
        Logger.tag = tag;
    }

    public static void d(Object object) {
        Log.d(tag, String.valueOf(object));
    }

    public static void d(String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    public static void e(String message, Object... args) {
        Log.e(tag, format(message, args));
    }

    public static void e(Throwable throwable, String message, Object... args) {
        Log.e(tag, format(message, args), throwable);
    }

    private static String format(String message, Object... args) {
        // Only null gets the placeholder here; Logger 1.x also uses it for an empty message.
        if (message == null) {
            return "Empty/NULL log message";
        }
        return args.length == 0 ? message : String.format(message, args);
    }
}
