/*
 * Runs logcat in dump mode and returns, as one string, only the lines that carry this process's
 * pid. The command line is built from fixed options plus an optional buffer name.
 * IOUtils.readToString filters the output stream through a Predicate and caps it at MAX_LINES. If
 * the command cannot be started or read, the IOException is logged and an empty string is returned
 * instead of null.
 */
package com.valmevex.baofengtrade.appbase.crush;

import android.support.annotation.Nullable;
import android.util.Log;

import com.android.internal.util.Predicate;
import com.valmevex.baofengtrade.appbase.crush.crushTool.IOUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The utility class to collect the logcat lines of this process.
 */
public final class LogcatCollector {
    private static final String TAG = "LogcatCollector";
    private static final int MAX_LINES = 200;

    private LogcatCollector() {
    }

    /**
     * Returns the last MAX_LINES lines of this process from the given logcat buffer (null for the
     * default buffers).
     */
    public static String collectLogcat(@Nullable String bufferName) {
        // In the time format the pid sits just before "):", so matching the pid followed by "):"
        // ties the match to the pid field rather than to any number in the message.
        final String myPid = android.os.Process.myPid() + "):";
        List<String> commandLine = new ArrayList<String>();
        commandLine.add("logcat");
        // -d dumps what is in the buffer and exits, so the output stream ends and the read can
        // return.
        commandLine.add("-d");
        commandLine.add("-v");
        commandLine.add("time");
        // Without -b, logcat reads its default buffers.
        if (bufferName != null) {
            commandLine.add("-b");
            commandLine.add(bufferName);
        }
        try {
            Process process = Runtime.getRuntime().exec(commandLine.toArray(new String[commandLine.size()]));
            return IOUtils.readToString(process.getInputStream(), new Predicate<String>() {
                @Override
                public boolean apply(String line) {
                    return line.contains(myPid);
                }
            }, MAX_LINES);
        } catch (IOException e) {
            Log.e(TAG, "LogcatCollector could not retrieve data", e);
        }
        // Reached only after an IOException, so callers always get a non-null string.
        return "";
    }
}
