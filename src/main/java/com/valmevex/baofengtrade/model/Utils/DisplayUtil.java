/*
 * Static-only holder whose private constructor throws, so it can never be instantiated.
 */
package com.valmevex.baofengtrade.model.Utils;

public class DisplayUtil {

    private DisplayUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }
}
