/*
 * Holds only a log tag built from the class's simple name and has no methods.
 */
package com.valmevex.baofengtrade.model.Utils;

public class AnimationUtil {
	private final static String TAG = AnimationUtil.class.getSimpleName();

}
