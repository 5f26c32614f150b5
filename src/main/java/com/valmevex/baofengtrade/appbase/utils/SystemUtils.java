/*
 * Reports whether a process with exactly the given name appears in ActivityManager's list of
 * running app processes.
 */
package com.valmevex.baofengtrade.appbase.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class SystemUtils {

    /**
     * 名为 processName 的进程是否在运行
     */
    public static boolean isProcessRunning(Context ctx, String processName) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null, which counts as not running.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // An exact, case-sensitive match on the full process name, so a main process name
                // does not match its ":remote" process.
                if (info.processName.equals(processName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
