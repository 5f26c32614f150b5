/*
 * Declares a public class with no fields or methods, only the implicit default constructor.
 */
package com.valmevex.baofengtrade.model.Utils;

public class PicUtils {
}
