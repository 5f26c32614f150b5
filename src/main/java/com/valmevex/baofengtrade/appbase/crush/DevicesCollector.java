/*
 * Builds a plain-text description of the device from android.os.Build fields, one KEY=value pair
 * per line, for a crash log.
 */
package com.valmevex.baofengtrade.appbase.crush;

import android.os.Build;

/**
 * The utility class to describe the device for a crash log.
 */
public final class DevicesCollector {
    /**
     * Private, so the class is never instantiated and getDeviceInfo is only called statically.
     */
    private DevicesCollector() {
    }

    public static String getDeviceInfo() {
        // The pairs are joined with \n and no newline follows the last one, so the text ends with
        // the SDK_INT value.
        return "BRAND=" + Build.BRAND
                + "\nMANUFACTURER=" + Build.MANUFACTURER
                + "\nMODEL=" + Build.MODEL
                + "\nDEVICE=" + Build.DEVICE
                + "\nPRODUCT=" + Build.PRODUCT
                + "\nFINGERPRINT=" + Build.FINGERPRINT
                + "\nVERSION.RELEASE=" + Build.VERSION.RELEASE
                + "\nVERSION.SDK_INT=" + Build.VERSION.SDK_INT;
    }
}
