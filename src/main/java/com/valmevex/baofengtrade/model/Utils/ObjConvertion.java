/*
 * Holds only a log tag made from the fully qualified class name and has no methods.
 */
package com.valmevex.baofengtrade.model.Utils;

public class ObjConvertion {
    private static final String TAG = ObjConvertion.class.getName();

}
