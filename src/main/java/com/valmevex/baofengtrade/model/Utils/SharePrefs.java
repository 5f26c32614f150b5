/*
 * Holds one public, non-final static name string that other code reads and can reassign at
 * runtime.
 */
package com.valmevex.baofengtrade.model.Utils;

public class SharePrefs {

    public static String prefsName = "UPDateAPK";
}
