/*
 * Declares a class with no members to call.
 */
package com.valmevex.baofengtrade.baofengtrade.utils;

public class StringUtil {
}
