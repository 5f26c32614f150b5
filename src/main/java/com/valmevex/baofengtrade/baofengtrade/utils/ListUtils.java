/*
 * Null-safe check on a list: a null list counts as empty.
 */
package com.valmevex.baofengtrade.baofengtrade.utils;

import java.util.List;

public class ListUtils {
    public static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }
}
