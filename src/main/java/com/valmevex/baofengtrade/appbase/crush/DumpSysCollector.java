/*
 * Runs dumpsys meminfo for this process's pid and returns its output as text, which CrashHandler
 * appends to crash reports.
 */
package com.valmevex.baofengtrade.appbase.crush;

import android.support.annotation.NonNull;
import android.util.Log;

import com.valmevex.baofengtrade.appbase.crush.crushTool.IOUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The utility class to collect the dumpsys meminfo output of this process.
 *
 */
public final class DumpSysCollector {
    private static String TAG = "DumpSysCollector";
    private DumpSysCollector() {
        // private ctor as the class is the utility class
    }

    @NonNull
    public static String getMemInfo() {
        final StringBuilder result = new StringBuilder();
        try {
            List<String> commandLine = new ArrayList<String>();
            commandLine.add("dumpsys");
            commandLine.add("meminfo");
            // Passing the pid limits the report to this process.
            commandLine.add(Integer.toString(android.os.Process.myPid()));
            Process process = Runtime.getRuntime().exec(commandLine.toArray(new String[commandLine.size()]));

            // If starting or reading the command throws, the error is logged and nothing was
            // appended, so an empty string is returned, never null.
            result.append(IOUtils.readToString(process.getInputStream()));
        } catch (IOException ex) {
            Log.e(TAG, "DumpSysCollector.meminfo could not retrieve data", ex);
        }
        return result.toString();
    }
}
