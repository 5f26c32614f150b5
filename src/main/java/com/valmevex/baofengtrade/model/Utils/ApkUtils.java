/*
 * Reads the installed app's version name through the PackageManager, returning "1.0" when the
 * lookup throws.
 */
package com.valmevex.baofengtrade.model.Utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class ApkUtils {
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo;
        // This default is returned when getPackageInfo throws, because the empty catch below
        // swallows every exception.
        String version = "1.0";
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version =packInfo.versionName;
        } catch (Exception e) {

        }
        return version;
    }
}
